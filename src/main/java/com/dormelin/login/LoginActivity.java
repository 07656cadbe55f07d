/*
 * Shows the login screen in phone mode (LoginType 0) or email mode (LoginType 1, the default). It
 * posts the account with an encrypted password to the login URL, and LoginCallback handles the
 * reply. onCreate picks the layout from the extra and wires the click and text listeners, and
 * onClick routes each control. onActivityResult takes the chosen area code (request 777) or closes
 * a chain of screens (666). Each text change, and each first back press after 2000 ms, sends
 * message 9 to LoginHandler.
 */
package com.dormelin.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.selectCountry.SelectCountryActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppUtils;
import com.dormelin.util.BasePlainActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.PasswordCipher;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity_登录
 * 
 */
public class LoginActivity extends BasePlainActivity implements TextWatcher,
		android.view.View.OnClickListener {
	
	/** 登录按钮 **/
	Button loginButton;
	/** 注册按钮 **/
	private Button registButton;
	/** 忘记密码按钮 **/
	private Button forgetButton;
	private ImageButton closeButton;
	
	private TextView otherButton;
	private TextView areaCodeText;
	
	EditText phoneEdit;
	/** 用户帐号EditText **/
	EditText accountEdit;
	/** 密码EditText **/
	EditText passwordEdit;
	
	/** 邮箱登录布局 -- name **/
	private LinearLayout nameLayout;
	/** 手机号登录布局 **/
	private LinearLayout phoneLayout;
	
	private Handler handler;
	/**
	 * The first back press sets this. A second press while it is still true ends the process.
	 */
	boolean exitPending;
	
	/**
	 * When this is false, pressing login skips validation and the request and opens MainActivity
	 * instead.
	 */
	private boolean loginEnabled = true;
	
	String lastError = null;
	
	/**
	 * 666 serves as both the request code and the expected result code for the register and
	 * email-login screens.
	 */
	int requestCode = 666;
	
	private int loginType = 1; // 0表示手机号登录，1表示邮箱登录
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
		
		loginButton = (Button) findViewById(R.id.login);
		registButton = (Button) findViewById(R.id.regist);
		forgetButton = (Button) findViewById(R.id.forgetPassword);
		
		closeButton = (ImageButton) findViewById(R.id.closeBtn);
		
		accountEdit = (EditText) findViewById(R.id.accounts);
		passwordEdit = (EditText) findViewById(R.id.password);
		
		nameLayout = (LinearLayout) findViewById(R.id.loginNameLinearLayout);
		phoneLayout = (LinearLayout) findViewById(R.id.loginPhoneLinearLayout);
		
		View areaCodeImage = findViewById(R.id.imageView1);
		areaCodeText = (TextView) findViewById(R.id.areaCodeTextView);
		
		phoneEdit = (EditText) findViewById(R.id.phoneEditText);
		
		otherButton = (TextView) findViewById(R.id.otherButton);
		
		Intent intent = this.getIntent();
		// A missing extra falls back to 1, which is email mode.
		loginType = intent.getIntExtra("LoginType", 1);
		
		// A LoginType other than 0 or 1 leaves both layouts as the XML defines them.
		if (loginType == 0) {//手机登录
			phoneLayout.setVisibility(View.VISIBLE);
			nameLayout.setVisibility(View.GONE);
			closeButton.setImageResource(R.drawable.back_btn);
		} else if (loginType == 1) {//邮箱登录
			phoneLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.VISIBLE);
			closeButton.setImageResource(R.drawable.back_btn);
			// The other-login button is hidden in email mode, because it opens email mode.
			otherButton.setVisibility(View.INVISIBLE);
		}
		
		//手机/邮箱参数
		phoneEdit.addTextChangedListener(this);
		accountEdit.addTextChangedListener(this);
		//密码参数
		passwordEdit.addTextChangedListener(this);
		
		handler = new LoginHandler(this);
		
		registButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		areaCodeText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// StatService.onResume and onPause must be called as a pair for each visible period of the
		// screen.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent toIntent = null;
		switch (v.getId()) {
		case R.id.areaCodeTextView: // 区号
		
			toIntent = new Intent(LoginActivity.this, SelectCountryActivity.class);
			// The result comes back to onActivityResult under request code 777.
			this.startActivityForResult(toIntent, 777);
			break;
		case R.id.otherButton:
			toIntent = new Intent(LoginActivity.this, LoginActivity.class);
			toIntent.putExtra("LoginType", 1);
			this.startActivityForResult(toIntent, requestCode);
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.closeBtn: // 返回
			// In phone mode the close button behaves like the back key. In email mode it finishes
			// this screen and opens MainActivity.
			if (this.loginType == 0) {//手机登录界面
				handleBackPress();
			} else if (this.loginType == 1) {
				LoginActivity.this.finish();
				this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				startActivity(new Intent(this, MainActivity.class));
			}
			break;
		case R.id.login: // 登录
			// While NetworkChecker reports blocked, pressing login does nothing at all, not even
			// the loading dialog.
			if (!NetworkChecker.isBlocked()) {
				// The loading dialog is shown before validation, so every failing branch below
				// must dismiss it.
				AppUtils.showLoading(this);
				if (loginEnabled) {
					String accout = null;
					// The account comes from whichever layout is visible. The phone number is
					// trimmed, the email account is not, and the password is never trimmed.
					if (this.nameLayout.getVisibility() == View.VISIBLE) {
						accout = accountEdit.getText().toString();
					} else {
						accout = phoneEdit.getText().toString().trim();
					}
					String password = passwordEdit.getText().toString();
					boolean success = true; // 标识用户名和密码是否验证成功
					
					// The checks run in order: both fields non-empty, then hasMinLength6, then
					// isAlphanumeric. Each failure shows its own toast and blocks the request.
					if (AppUtils.isNotNullOrEmpty(accout) && AppUtils.isNotNullOrEmpty(password)) {
						if (AppUtils.hasMinLength6(password)) {
							if (!AppUtils.isAlphanumeric(password)) {
								Toast.makeText(this,
										getString(R.string.src_pwnull),
										Toast.LENGTH_LONG).show();
								AppUtils.dismissLoading();
								success = false;
							}
						} else {
							Toast.makeText(this,
									getString(R.string.src_pw_short),
									Toast.LENGTH_SHORT).show();
							AppUtils.dismissLoading();
							success = false;
						}
					} else {
						Toast.makeText(this,
								getString(R.string.src_phonenull),
								Toast.LENGTH_LONG).show();
						AppUtils.dismissLoading();
						success = false;
					}
					
					if (success) {
						RequestParams params = new RequestParams();

						JSONObject json = new JSONObject();
						try {
							json.put("userName", accout);
							// The password is encrypted before it goes into the JSON, so the
							// request body never holds the typed text.
							password = PasswordCipher.encrypt(password);
							json.put("password", password);
						} catch (JSONException e) {
							AppUtils.dismissLoading();
							e.printStackTrace();
						}
						params.put("data", json.toString());
						try {
							HttpUtils.postForm(ApiUrls.loginUrl,
									params, new LoginCallback(LoginActivity.this));
						} catch (Exception e) {
							AppUtils.dismissLoading();
							e.printStackTrace();
						}
					}
				} else {
					AppUtils.dismissLoading();
					startActivity(new Intent(this, MainActivity.class));
				}
			}
			break;
		case R.id.regist: // 注册
			toIntent = new Intent(LoginActivity.this, RegisterActivity.class);
			this.startActivityForResult(toIntent, requestCode);
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		
		case R.id.forgetPassword: // 忘记密码
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// For the back key, super.onKeyDown is not called, so the framework's default back
		// handling is skipped and handleBackPress decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(),
					getString(R.string.src_quitapp), Toast.LENGTH_SHORT).show();
			// This uses the same message code 9 that text edits send, delivered 2000 ms after the
			// first press.
			handler.sendEmptyMessageDelayed(9, 2000L);
		} else {
			
			// System.exit(0) ends the whole process, not only this activity.
			System.exit(0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 777) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The area code from the "ccode" extra is shown with a leading plus, so "86"
				// appears as "+86".
				String countCode = bundle.getString("ccode");
				areaCodeText.setText("+" + countCode);
			}
		} else if (requestCode == this.requestCode
				&& resultCode == this.requestCode) {
			// Passes 666 up, so a chain of LoginActivity or RegisterActivity screens closes
			// together; only the first screen of the chain starts the load screen.
			setResult(this.requestCode);
			this.finish();
			if (getCallingActivity() == null)
				startActivity(new Intent(this, LoadActivity.class));
		}
		
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// Each edit in any of the three fields posts message 9 immediately.
		handler.sendEmptyMessage(9);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
