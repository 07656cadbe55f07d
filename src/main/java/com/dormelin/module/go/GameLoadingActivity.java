/*
 * Loads a player's game state before the game screen opens, then lets a handler take over. It
 * fetches the user data from the game API first. Only when that arrives does it push locally
 * gained material quantities to the device socket, request game info, monster and role-level
 * lists, and request the game start; a separate materials request runs alongside. Replies come
 * back through onHttpResponse, HTTP callbacks and EventBus events, and each sets a flag. A
 * background thread polls these flags with the typewriter-finished flag and messages
 * loadingHandler once all are set.
 */
package com.dormelin.module.go;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dormelin.DBManager.GameDataStore;
import com.dormelin.HttpConnect.Api.GameApiManager;
import com.dormelin.JavaBean.game.GameGetParameterData;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.module.base.BaseTitleBarActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;
import com.dormelin.Widget.TypeWriterFinishListener;
import com.dormelin.Widget.TypeWriterTextView;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameMaterialQuantity;
import com.dormelin.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class GameLoadingActivity extends BaseTitleBarActivity {

	/**
	 * Shared application object: holds the cached game user data and the secondary socket client
	 * used for material sync.
	 */
	private MyApplication app = MyApplication.getInstance();

	private ArrayList<GameMonsterData> monsters;
	private ArrayList<GameRoleLevelData> roleLevels;
	private ArrayList<GameMaterialData> materials;

	public Gson gson;

	private GameUserData gameUserData;

	private GameInfo gameInfo;

	private GameApiManager apiManager;

	private GameDataStore dataStore;

	// Number of material quantities sent to the device that are still waiting for a reply
	private int pendingMaterialCount = 0;

	/**
	 * This flag and the five below are set by callbacks and read by the polling thread in
	 * initData; the thread waits until every one of them is true.
	 */
	boolean userDataLoaded = false;

	boolean monsterDataLoaded = false;

	boolean roleLevelDataLoaded = false;

	boolean materialDataLoaded = false;

	boolean animationDone = false;

	boolean typewriterDone = false;

	boolean visible = true;

	@BindView(R.id.textview_loading)
	TypeWriterTextView mLoadingTextView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_game_loading);
		ButterKnife.bind(this);
	}

	/** initData types into the loading text, so the views come first. */
	@Override
	protected boolean viewsFirst() {
		return true;
	}

	/** The materials reply, kept until the user data has come (processMaterials works on it). */
	private ArrayList<GameMaterialData> materialsReply;

	@Override
	protected void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		gson = new Gson();
		// May be null on a first run; materials then stays null, which makes processMaterials
		// adopt the server list whole instead of merging into it.
		gameUserData = app.getGameUserData();

		if (gameUserData != null) {
			materials = (ArrayList<GameMaterialData>) gameUserData.getGameMaterialDataArrayList();
		}

		dataStore = GameDataStore.getInstance();

		gameInfo = dataStore.getGameInfo();

		monsters = dataStore.getMonsterList();

		roleLevels = dataStore.getRoleLevelList();

		apiManager = new GameApiManager();

		// User data is requested first; the info, monster and role-level requests are sent only
		// from its reply in onHttpResponse.
		requestHttpResponse(apiManager.getGameUserDataHttpRequest(), false, true);

		app.prepareGameData();

		// As the chat socket, the game socket is for a signed-in user: it names its user only when it connects.
		if (!AppConfig.isGuest) app.prepareGameSync();

		EventBus.getDefault().register(this);

		RequestParams httpparams = new RequestParams();

		try {
			HttpUtils.request(ApiUrls.GAME_MATERIAL_URL, httpparams,
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							// The reply may come before or after the user data. If the user data
							// is already in, it is merged here; otherwise the getGameUserData
							// branch merges the saved reply later.
							materialsReply = GameUtils.parseMaterials(result);
							if (userDataLoaded && gameUserData != null) processMaterials(materialsReply);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Log.e("getmaterialerror", ex.getMessage(), ex);
							// Set on failure too, so a failed materials fetch does not hold up the
							// wait loop.
							materialDataLoaded = true;
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onFinished() {

						}
					}
			);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Polls until all game data has loaded and the intro is done, then notifies the handler
		loadingThread = new Thread(new Runnable() {
			public void run() {

				// No flag tracks gameInfo, so the loop does not wait for it. Each 25 ms tick first
				// checks destroyed, so the thread ends soon after onDestroy without sending a
				// message.
				while (!(userDataLoaded && monsterDataLoaded && materialDataLoaded && roleLevelDataLoaded && animationDone && typewriterDone)) {

					if (GameLoadingActivity.this.destroyed) {
						GameLoadingActivity.this.loadingThread = null;
						return;
					}

					try {
						Thread.sleep(25);
					} catch (InterruptedException e) {
						// An interrupt ends the thread without notifying the handler.
						return;
					}
				}

				// Message 0 tells loadingHandler that loading is complete.
				loadingHandler.sendEmptyMessage(0);
			}
		});

		loadingThread.start();

		// The description is typed first and the code-name line is appended after it. The finish
		// listener below sets typewriterDone, one of the flags the thread waits for.
		mLoadingTextView.typeText(getResources().getString(R.string.game_loading_description1));
		if (AppConfig.userData != null) {
			mLoadingTextView.appendText("代号:" + AppConfig.userData.getUserName() + " 制造完成,正在唤醒>>>>>>");
		} else {
			mLoadingTextView.appendText("代号:清除者 制造完成,正在唤醒>>>>>>");
		}
		mLoadingTextView.setOnFinishListener(new TypeWriterFinishListener() {
			@Override
			public void onFinished() {
				typewriterDone = true;
			}
		});


		loadingHandler = new GameLoadingHandler(this);

	}


	@Override
	protected <T> void onHttpResponse(final T result, String url) {
		super.onHttpResponse(result, url);
		// url is the request's key, not an address, and each case handles one API call.
		switch (url) {

			case "getGameUserData":
				GameUserData gameUserDataresponse = (GameUserData) result;
				if (gameUserDataresponse != null) {
					// Cached in the application and persisted, so the next launch starts from this
					// data.
					MyApplication.getInstance().setGameUserData(gameUserDataresponse);
					app.saveGameUserData();
					gameUserData = gameUserDataresponse;

					// The game socket drops what is sent while it is down: then the start waits on no reply.
					if (materials != null && app.secondarySocketClient.start2()) {
						if (materials.size() != 0) {

							// One reply per sent material is expected; onEventMainThread counts
							// them down and starts the game when the count reaches zero.
							pendingMaterialCount = materials.size();

							for (Iterator<GameMaterialData> it = materials.iterator(); it.hasNext(); ) {

								GameMaterialData material = it.next();
								// The locally gained amount is folded into the quantity to sync,
								// e.g. quantitySyn 5 and quantityInc 3 become quantitySyn 8 and
								// quantityInc 0, and 8 is sent.
								int updatedMaterialQuantity = material.getQuantitySyn() + material.getQuantityInc();
								material.setQuantitySyn(updatedMaterialQuantity);
								material.setQuantityInc(0);
								app.saveGameUserData();

								if (updatedMaterialQuantity == 0) {
									material.getMaterialId();
								}

								MyApplication.getInstance().secondarySocketClient.onNoteMessage(SocketPacket.packMaterialQuantity(material.getUserId(), material.getMaterialId(), material.getQuantitySyn()));
							}

							// If replies are still pending, the start is left to
							// onEventMainThread.
							if (pendingMaterialCount == 0) {

								requestGameStart();
							}

						} else {
							// With an empty list there is nothing to wait for, so the start is
							// requested at once.
							requestGameStart();
						}
					} else {
						// With no cached materials, or when start2() reports the socket is down,
						// no replies can come, so the game starts without syncing.
						requestGameStart();
					}

					// These requests are sent only for a non-null user data reply; after a null
					// reply the monster and role-level flags stay false.
					requestHttpResponse(apiManager.getGameInfoHttpRequest(), false, false);
					requestHttpResponse(apiManager.getGameMonsterDataHttpRequest(), false, false);
					requestHttpResponse(apiManager.getGameRoleLevelDataHttpRequest(), false, false);
				}
				// Set whether or not the reply was null.
				userDataLoaded = true;
				// Merges a materials reply that arrived before the user data.
				if (materialsReply != null && gameUserData != null) processMaterials(materialsReply);
				break;

			case "getGameInfo":
				gameInfo = (GameInfo) result;
				dataStore.saveGameInfo(gameInfo);
				break;

			case "getGameMaterialData":
				ArrayList<GameMaterialData> materialsResponse = (ArrayList<GameMaterialData>) result;
				processMaterials(materialsResponse);
				break;

			case "getGameMonsterData":
				monsters = (ArrayList<GameMonsterData>) result;
				dataStore.saveMonsterDataList(monsters);
				monsterDataLoaded = true;
				break;

			case "getGameRoleLevelData":

				roleLevels = (ArrayList<GameRoleLevelData>) result;
				dataStore.saveRoleLevelDataList(roleLevels);

				if (roleLevels != null) {

					// Scans from the last level down and applies the first one whose threshold the
					// user's experience reaches. For thresholds 0, 100 and 250 and experience 180,
					// index 2 fails and index 1 (100) is applied.
					for (int i = roleLevels.size() - 1; i >= 0; i--) {
						GameRoleLevelData level = roleLevels.get(i);
						// gameUserData is non-null here, because this request is sent only after a
						// non-null user data reply.
						if (gameUserData.getExperience() >= level.getExperience()) {
							gameUserData.updataGameUserData(level);
							break;
						}
					}
				}

				roleLevelDataLoaded = true;
				break;
		}
	}

	Handler loadingHandler;

	/**
	 * Asks the server to start the game. Only status code 0 stores the new-player gift list and
	 * sets animationDone. Any other code, a missing code, a parse error or a network error leaves
	 * the flag false, so the loading thread keeps waiting.
	 */
	final void requestGameStart() {
		RequestParams httpparams = new RequestParams();
		try {
			HttpUtils.request(ApiUrls.GAME_START_URL, httpparams, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							// Stays -1 when the status has no code, which counts as a failure.
							int resultCode = -1;
							try {
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject.getJSONObject("status").has("code")) {
									resultCode = jsonObject.getJSONObject("status").getInt("code");
								}
								if (resultCode != 0) {
									Toast.makeText(GameLoadingActivity.this, R.string.action_fail, Toast.LENGTH_SHORT).show();
								} else {
									// The start hands over the game's parameters: the new player's gift.
									AppConfig.newGiftList = gson.fromJson(result, GameGetParameterData.class).getData().getUserNewGiftInfo();
									animationDone = true;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Log.e("GameStart", ex.getMessage(), ex);
							Toast.makeText(GameLoadingActivity.this, R.string.action_fail, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onFinished() {

						}
					}
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		visible = true;
		com.dormelin.util.StatusBarHelper.setColor(this, getResources().getColor(R.color.game_statu));
		super.onResume();

	}

	/**
	 * Folds a server materials list into the user data. With no local list the reply is adopted as
	 * is. Otherwise entries are matched by id: descriptive fields are refreshed, quantities are
	 * kept and unknown ids are appended. Each reply entry is then styled or copies its attribute
	 * into MyApplication. Callers must have a non-null gameUserData.
	 */
	final void processMaterials(ArrayList<GameMaterialData> response) {

		if (response != null) {

			if (materials == null) {
				gameUserData.setGameMaterialDataArrayList(response);
				MyApplication.getInstance().setGameUserData(gameUserData);

				// Read back from the application so this field holds the object the application
				// now keeps.
				gameUserData = app.getGameUserData();

				Iterator<GameMaterialData> it = response.iterator();

				while (it.hasNext()) {

					GameMaterialData material = it.next();

					// Ids 1 to 5 get an element bitmap. Ids 11, 12 and 14 to 17 copy
					// materialAttribute into a static field of MyApplication; other ids are
					// skipped.
					switch (material.getMaterialId()) {

						case 1:

							GameUtils.applyMaterialStyle(
									material,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_metal)).getBitmap()
							);

							break;

						case 2:

							GameUtils.applyMaterialStyle(
									material,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_wood)).getBitmap()
							);

							break;

						case 3:

							GameUtils.applyMaterialStyle(
									material,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_water)).getBitmap()
							);

							break;

						case 4:

							GameUtils.applyMaterialStyle(
									material,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_fire)).getBitmap()
							);

							break;

						case 5:

							GameUtils.applyMaterialStyle(
									material,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_earth)).getBitmap()
							);

							break;

						case 11:
							MyApplication.autoCollectAttribute = material.materialAttribute;
							break;

						case 12:
							MyApplication.scanRangeAttribute = material.materialAttribute;
							break;
						case 14:
							MyApplication.refreshSpeedAttribute = material.materialAttribute;
							break;
						case 15:
							MyApplication.monsterRewardAttribute = material.materialAttribute;
							break;
						case 16:
							MyApplication.damageChanceAttribute = material.materialAttribute;
							break;
						case 17:
							MyApplication.bossRewardAttribute = material.materialAttribute;
							break;


						default:
							break;

					}

				}

			} else {


				boolean newMaterial;

				Iterator<GameMaterialData> it_response = response.iterator();

				while (it_response.hasNext()) {

					GameMaterialData responseMaterial = it_response.next();

					// Reset for each reply entry; it stays true only if no local entry has the
					// same id.
					newMaterial = true;

					Iterator<GameMaterialData> it_materials = materials.iterator();

					while (it_materials.hasNext()) {

						GameMaterialData material = it_materials.next();

						// Only name, type, image and description are copied, so local quantities
						// survive the merge.
						if (material.getMaterialId() == responseMaterial.getMaterialId()) {

							material.setMaterialName(responseMaterial.getMaterialName());
							material.setMaterialType(responseMaterial.getMaterialType());
							material.setImage(responseMaterial.getImage());
							material.setDescription(responseMaterial.getDescription());

							newMaterial = false;
							break;
						}
					}

					if (newMaterial) {
						materials.add(responseMaterial);
					}

					switch (responseMaterial.getMaterialId()) {

						case 1:

							GameUtils.applyMaterialStyle(
									responseMaterial,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_metal)).getBitmap()
							);

							break;

						case 2:

							GameUtils.applyMaterialStyle(
									responseMaterial,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_wood)).getBitmap()
							);

							break;

						case 3:

							GameUtils.applyMaterialStyle(
									responseMaterial,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_water)).getBitmap()
							);

							break;

						case 4:

							GameUtils.applyMaterialStyle(
									responseMaterial,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_fire)).getBitmap()
							);

							break;

						case 5:

							GameUtils.applyMaterialStyle(
									responseMaterial,
									((BitmapDrawable) getResources().getDrawable(R.drawable.game_earth)).getBitmap()
							);

							break;

						case 11:
							MyApplication.autoCollectAttribute = responseMaterial.materialAttribute;
							break;

						case 12:
							MyApplication.scanRangeAttribute = responseMaterial.materialAttribute;
							break;
						case 14:
							MyApplication.refreshSpeedAttribute = responseMaterial.materialAttribute;
							break;
						case 15:
							MyApplication.monsterRewardAttribute = responseMaterial.materialAttribute;
							break;
						case 16:
							MyApplication.damageChanceAttribute = responseMaterial.materialAttribute;
							break;
						case 17:
							MyApplication.bossRewardAttribute = responseMaterial.materialAttribute;
							break;


						default:
							break;

					}
				}

				// The merged list is stored and read back so materials and gameUserData match what
				// the application holds.
				gameUserData.setGameMaterialDataArrayList(materials);
				MyApplication.getInstance().setGameUserData(gameUserData);
				gameUserData = app.getGameUserData();
				materials = (ArrayList<GameMaterialData>) gameUserData.getGameMaterialDataArrayList();
			}

		}

		// Set even when the reply is null, so a missing list does not stall loading.
		materialDataLoaded = true;
	}

	boolean destroyed;

	private Thread loadingThread;

	/**
	 * destroyed stops the polling thread on its next tick. The unregister matches the EventBus
	 * register in initData.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLoadingTextView.stopTyping();
		destroyed = true;
		loadingThread = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Handles the device's JSON reply to a sent quantity. The entry with the same materialId takes
	 * the reply's quantity and clears quantitySyn; a reply without quantity changes nothing.
	 */
	public void onEventMainThread(GameMaterialQuantity event) {
		try {
			// The count before this event is kept so that the start check below can tell whether
			// this event was the one that brought the count to zero.
			int pendingBefore = pendingMaterialCount;
			if (event != null && event.getMessage() != null) {

				JSONObject jsonObject = new JSONObject(event.getMessage());

				if (jsonObject.has("materialId")) {
					int materialId = jsonObject.getInt("materialId");

					for (GameMaterialData material : materials) {
						if (material.getMaterialId() == materialId && jsonObject.has("quantity")) {
							int quantity = jsonObject.getInt("quantity");
							material.setQuantity(quantity);
							material.setQuantitySyn(0);

							// Material 9 carries the experience points
							if (materialId == 9) {

								gameUserData.setExperience(quantity);

								if (roleLevels != null) {

									// Same highest-reached-level scan as for the role-level reply,
									// using the newly synced experience.
									for (int i = roleLevels.size() - 1; i >= 0; i--) {

										GameRoleLevelData level = roleLevels.get(i);

										if (quantity >= level.getExperience()) {
											gameUserData.updataGameUserData(level);
											break;
										}
									}
								}
							}

							app.saveGameUserData();

							// Guarded so that replies beyond the expected count cannot push the
							// count below zero.
							if (pendingMaterialCount > 0) pendingMaterialCount--;
							break;
						}
					}
				}
			}

			// This is checked after every event; the start is requested only when this event
			// brought the count to zero.
			if (pendingBefore > 0 && pendingMaterialCount == 0) {
				requestGameStart();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first back press, not a key repeat, closes the screen with a slide-out animation; the
	 * event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_null,
					R.anim.slide_bottom_out);

		}
		return super.onKeyDown(keyCode, event);
	}
}
