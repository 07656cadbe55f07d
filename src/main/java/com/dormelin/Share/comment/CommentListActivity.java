/*
 * Shows the comment list and like list for one shared article, loaded from the server with a token
 * built from AppConfig.token and the device id, and lets the user post a comment or reply.
 * onCreate either reads the counts from the launching intent and builds the views at once, or,
 * when type is 3, first fetches the article detail through ShareDetailCallback, which fills
 * shareBundle and then calls initViews and setClickListeners itself. Each list keeps a placeholder
 * entry at index 0, added in initViews. Refresh responses replace everything after that entry, and
 * load-more responses append a page. Leaving by the back button or the back key returns position,
 * the current comment and like counts and the like state as the result.
 */
package com.dormelin.Share.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.Share.CommentData;
import com.dormelin.JavaBean.Share.LikeData;
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.JavaBean.Share.SharePicData;
import com.dormelin.Share.CommentActivity;
import com.dormelin.Share.ShareHelper;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONArray;
import org.json.JSONObject;

@RuntimePermissions
public class CommentListActivity extends CommonActivity implements View.OnClickListener{
    /**
     * Extras of the launching intent, or a bundle rebuilt from the detail response for type 3. It
     * is handed to the adapter and updated with new counts after a refresh.
     */
    Bundle shareBundle;
    PullToRefreshListView listView;

    /**
     * Passed to loadList at startup; true selects the comment list endpoint rather than the like
     * list.
     */
    boolean showComments = true;
    CommentAdapter adapter;

    private LinearLayout backLayout;
    TextView sendButton;
    EditText commentInput;
    ImageButton backButton;
    RelativeLayout progressLayout;
    private TextView addCommentButton;
    /**
     * Index 0 holds the newComment placeholder, so real comments start at index 1. loadMore reads
     * index 1 as its cursor.
     */
    ArrayList<CommentData> comments = new ArrayList<CommentData>();
    ArrayList<LikeData> likes = new ArrayList<LikeData>();
    String shareArticleId;
    String userName;
    int type;
    /**
     * Stays -1 when the article was opened by id; it is returned to the caller so the caller can
     * update its own item.
     */
    int position = -1;
    Gson gson;
    int likeCount;
    int commentCount;
    int isLiked;

    /**
     * Number of the last page shown. A refresh resets it to 1, and loadMore asks for this value
     * plus 1, then increments it when the page arrives.
     */
    int commentPage = 1;
    int likePage = 1;
    private CommentData newComment = new CommentData();
    private LikeData newLike = new LikeData();

    /**
     * Filled elsewhere when the user replies to someone. It is sent with a new comment, and
     * dispatchTouchEvent clears it when the keyboard is dismissed over an empty input.
     */
    String replyToUserId = "";
    String replyUserName = "";
    /**
     * Read from the "islike" extra; a value of 1 makes initViews send message 77 to the handler
     * instead of loading the comment list.
     */
    private int initialLike = 0;
    public Handler handler;

    /**
     * Created in the constructor so the handler already exists when initViews passes it to the
     * adapter.
     */
    public CommentListActivity() {
        handler = new CommentHandler(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isclick;
        // Only ACTION_DOWN gets the keyboard check. A down event always continues to super, while
        // other events go to the window first and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && view instanceof EditText) {
                int[] l = {0, 0};
                view.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top
                        + view.getHeight(), right = left
                        + view.getWidth();
                // The bounds are in window coordinates and the comparisons are strict, so a touch
                // exactly on an edge counts as outside. Example: for an input at left 0, top 1500,
                // 1080 wide and 120 high, a touch at y 800 is outside and hides the keyboard.
                isclick = !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
            } else {
                isclick = false;
            }
            if (isclick) {
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // A blank input drops the pending reply target and its hint, so the next
                    // comment is not sent as a reply. Typed text keeps the target.
                    if (commentInput != null && commentInput.getText().toString().trim().equals("")) {
                        replyToUserId = "";
                        replyUserName = "";
                        commentInput.setHint("");
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    /**
     * 页面加载
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        setContentView(R.layout.activity_commentlist);
        shareBundle = this.getIntent().getExtras();
        if (shareBundle.containsKey("islike")) {
            initialLike = shareBundle.getInt("islike", 0);
            new StringBuilder().append(initialLike);
        }
        this.shareArticleId = shareBundle.getString("shareArticleId");
        new StringBuilder("shareArticleId").append(shareArticleId);
        type = shareBundle.getInt("type");
        // For type 3 only shareArticleId is read from the extras. The views and the adapter are
        // built later by ShareDetailCallback, once the detail request succeeds.
        if (type != 3) {
            userName = shareBundle.getString("userName");
            position = shareBundle.getInt("position");
            likeCount = shareBundle.getInt("likenum", 0);
            commentCount = shareBundle.getInt("commentnum", 0);
            isLiked = shareBundle.getInt("isLiked");
            initViews();
            setClickListeners();
        } else {
            if (AppConfig.token != null) {
                DeviceInfo deviceInfo = new DeviceInfo();
                RequestParams params = new RequestParams();
                JSONObject jsonValue = new JSONObject();
                try {
                    // The token is "AppConfig.token@deviceId", encoded by TokenEncoder. The same
                    // form is used by every request in this class.
                    String token = AppConfig.token + "@" + DeviceInfo.getDeviceId();
                    String encryptToken = TokenEncoder.encode(token);
                    params.put("token", encryptToken);
                    jsonValue.put("shareArticleId", this.shareArticleId);
                    params.put("data", jsonValue.toString());
                    params.toString();
                    HttpUtils.postWithTag(this, ApiUrls.shareDetailUrl, params, new ShareDetailCallback(this));
                } catch (Exception ex) {
                    new StringBuilder("出错").append(ex);
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared here so that onResume only reacts to a flag that another screen sets after this
        // one opened.
        AppConfig.needRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list once when another screen has set needRefresh, and clears the flag so
        // the redraw does not repeat.
        if (AppConfig.needRefresh) {
            AppConfig.needRefresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击事件监听
     */
    final void setClickListeners() {
        backButton.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * 初始化组件
     */
    final void initViews() {
        commentInput = (EditText) findViewById(R.id.dialogueEt);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        backLayout = (LinearLayout) findViewById(R.id.toback);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        addCommentButton = (TextView) findViewById(R.id.addcomment);
        listView = (PullToRefreshListView) findViewById(R.id.listV);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        listView.setOnRefreshListener(new PullToRefreshListener(this));
        // The list starts with pull-down only. Pull-up for the next page is turned on only when a
        // refresh returns a full page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The placeholders take index 0 of both lists. The refresh handlers skip them with the
        // iterator, and loadMore reads index 1.
        comments.add(newComment);
        likes.add(newLike);
        adapter = new CommentAdapter(this, this, comments, shareArticleId, userName, type, shareBundle, handler, likes);
        listView.setAdapter(adapter);
        commentInput.addTextChangedListener(new CommentInputWatcher(this));
        if (initialLike == 1) {
            handler.sendEmptyMessage(77);
        } else {
            loadList(showComments);
        }
    }

    @Override
    /**
     * 点击事件处理
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Puts the same result as onKeyDown so the caller can update the item at position with
            // the new comment count, like count and like state.
            case R.id.backBtn:
            case R.id.toback:
                Intent intent = this.getIntent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("comnum", commentCount);
                bundle.putInt("likenum", likeCount);
                bundle.putInt("isLiked", isLiked);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.addcomment:
                // Guests get a login prompt instead of the comment screen.
                if (!AppConfig.isGuest) {
                    intent = new Intent(this, CommentActivity.class);
                    bundle = new Bundle();
                    bundle.putString("shareArticleId", shareArticleId);
                    intent.putExtras(bundle);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent, 1);
                } else {
                    LoginPrompt.getInstance().showLoginPrompt(this);
                }
                break;
            case R.id.sendBtn:
                if (!AppConfig.isGuest) {
                    // Nothing at all happens while NetworkChecker.isBlocked() returns true.
                    if (!NetworkChecker.isBlocked()) {
                        String inputString = commentInput.getText().toString();
                        // Empty or whitespace-only text is rejected with a toast before any
                        // request is built.
                        if (!inputString.equals("") && !inputString.trim().isEmpty()) {
                            String replyUserId = replyToUserId;
                            if (AppConfig.token != null) {
                                // The progress layout stays visible until the request ends; the
                                // catch block and the missing-token branch hide it right away.
                                progressLayout.setVisibility(View.VISIBLE);
                                DeviceInfo deviceInfo = new DeviceInfo();
                                RequestParams params = new RequestParams();
                                JSONObject jsonValue = new JSONObject();
                                try {
                                    String token = AppConfig.token + "@" + DeviceInfo.getDeviceId();
                                    String encryptToken = TokenEncoder.encode(token);
                                    params.put("token", encryptToken);
                                    jsonValue.put("shareArticleId", shareArticleId);
                                    jsonValue.put("replyToUserId", replyUserId);
                                    jsonValue.put("commentContent", inputString);
                                    params.put("data", jsonValue.toString());
                                    params.toString();
                                    HttpUtils.postWithTag(this, ApiUrls.addCommentUrl, params, new PostCommentCallback(this));
                                } catch (Exception ex) {
                                    new StringBuilder("出错").append(ex);
                                    progressLayout.setVisibility(View.GONE);
                                    ex.printStackTrace();
                                }
                            } else {
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.src_commentnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    LoginPrompt.getInstance().showLoginPrompt(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    /**
     * 评论页面返回处理
     *
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is compared literally, not RESULT_OK. The list is reloaded through message
        // 71 only when the "add" extra equals "1", and "1".equals also covers a null extra.
        if (requestCode == 1 && resultCode == 1) {
            String add = null;
            Bundle etras = data.getExtras();
            if (etras != null) {
                add = etras.getString("add");
            }
            if ("1".equals(add)) {
                Message msg = new Message();
                msg.what = 71;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取评论、点赞列表
     */
    final void loadList(boolean isLikeComment) {
        if (AppConfig.token != null) {
            if (isLikeComment) {
                adapter.setShowActions(true);
            } else {
                adapter.setShowLikeActions(true);
            }
            adapter.notifyDataSetChanged();
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonValue = new JSONObject();
            try {
                String token = AppConfig.token + "@" + DeviceInfo.getDeviceId();
                String encryptToken = TokenEncoder.encode(token);
                params.put("token", encryptToken);
                jsonValue.put("shareArticleId", shareArticleId);
                params.put("data", jsonValue.toString());
                params.toString();
                HttpUtils.postWithTag(this, isLikeComment ? ApiUrls.commentListUrl : ApiUrls.likeListUrl, params, new LoadCommentsCallback(this, isLikeComment));
            } catch (Exception ex) {
                new StringBuilder("出错").append(ex);
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新列表处理
     */
    public final synchronized void onRefreshResponse(JSONObject response, boolean isComment) {
        // synchronized on the activity, so a refresh and a load-more result are never applied at
        // the same time. Any response whose code is not SUCCESS_CODE only shows a toast.
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            response.toString();
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                if (isComment) {
                    Iterator<CommentData> iterator = comments.iterator();
                    // The first next() steps over the placeholder, so only entries from index 1 on
                    // are removed. The list must already hold the placeholder.
                    iterator.next();
                    while (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                    JSONArray commentsArray = response.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < commentsArray.length(); i++) {
                        JSONObject jb = commentsArray.getJSONObject(i);
                        CommentData _comment = gson.fromJson(jb.toString(), CommentData.class);
                        comments.add(_comment);
                    }
                    // 31 is the placeholder plus a full page of 30, so more pages may exist and
                    // pull-up is turned on. Example: 30 items give size 31 and mode BOTH with
                    // commentCount unchanged, while 12 items give size 13 and write commentCount
                    // 12 into shareBundle.
                    if (31 == comments.size()) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        commentCount = comments.size() - 1;
                        shareBundle.putInt("commentnum", commentCount);
                        adapter.setShareData(shareBundle);
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setComments(comments);
                    adapter.setTab(1);
                    adapter.notifyDataSetChanged();
                    // After a refresh the first page is the current one, so the next loadMore asks
                    // for page 2.
                    commentPage = 1;
                    return;
                }

                // Same steps as the comment branch, applied to the like list and likeCount, with
                // tab 2.
                Iterator<LikeData> likeIterator = likes.iterator();
                likeIterator.next();
                while (likeIterator.hasNext()) {
                    likeIterator.next();
                    likeIterator.remove();
                }
                JSONArray likesArray = response.getJSONObject("data").getJSONArray("data");
                for (int i = 0; i < likesArray.length(); i++) {
                    JSONObject jb = likesArray.getJSONObject(i);
                    LikeData _like = gson.fromJson(jb.toString(), LikeData.class);
                    likes.add(_like);
                }
                if (31 == likes.size()) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    likeCount = likes.size() - 1;
                    shareBundle.putInt("likenum", likeCount);
                    adapter.setShareData(shareBundle);
                    adapter.notifyDataSetChanged();
                }
                adapter.setLikes(likes);
                adapter.setTab(2);
                adapter.notifyDataSetChanged();
                likePage = 1;
                return;
            }
            Toast.makeText(this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception ex) {
            // Parse errors, such as a missing "data" key, are swallowed without a toast.
            new StringBuilder("出错").append(ex);
        }
    }

    /**
     * LoadMore数据处理
     */
    public final synchronized void onLoadMoreResponse(JSONObject response, boolean isComment) {
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                if (isComment) {
                    JSONArray commentsArray = response.getJSONObject("data").getJSONArray("data");
                    // Fewer than 30 items marks the last page and turns pull-up off. A page of
                    // exactly 30 leaves pull-up on for one more request.
                    if (30 > commentsArray.length()) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    for (int i = 0; i < commentsArray.length(); i++) {
                        JSONObject jb = commentsArray.getJSONObject(i);
                        CommentData _comment = gson.fromJson(jb.toString(), CommentData.class);
                        comments.add(_comment);
                    }
                    adapter.setComments(comments);
                    adapter.setTab(1);
                    adapter.notifyDataSetChanged();
                    // The page number only advances on a success code. The counts in shareBundle
                    // are not changed by load-more.
                    commentPage = commentPage + 1;
                } else {
                    JSONArray likesArray = response.getJSONObject("data").getJSONArray("data");
                    if (30 > likesArray.length()) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    for (int i = 0; i < likesArray.length(); i++) {
                        JSONObject jb = likesArray.getJSONObject(i);
                        LikeData _like = gson.fromJson(jb.toString(), LikeData.class);
                        likes.add(_like);
                    }
                    adapter.setLikes(likes);
                    adapter.setTab(2);
                    adapter.notifyDataSetChanged();
                    likePage = likePage + 1;
                }
            } else {
                Toast.makeText(this, getString(R.string.src_getcommentlistfail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            new StringBuilder("出错").append(ex);
        }
    }

    /**
     * 分享图片
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    final void shareImages(Bundle b, ArrayList<String> imgList) {
        // Only the first image is shared; with no images an empty string is passed instead.
        if (imgList.size() == 0) {
            ShareHelper.shareArticle(this, b.getString("shareContent"), "", b.getString("shareArticleId"));
            return;
        }
        ShareHelper.shareArticle(this, b.getString("shareContent"), imgList.get(0), b.getString("shareArticleId"));
    }

    /**
     * 分享文章
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    final void shareVideo(Bundle b, String imgString) {
        ShareHelper.shareArticleWithSite(this, b.getString("shareContent"), imgString, b.getString("shareArticleId"));
    }

    /**
     * 权限返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes to CommentPermissionHelper, which decides whether the
        // @NeedsPermission share methods run or showPhoneStateDenied does.
        CommentPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 在获取手机信息的状态下被拒绝权限
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    final void showPhoneStateDenied() {
        Toast.makeText(this, getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();
    }

    public final int getPosition() {
        return position;
    }

    /**
     * 加载结束后更新列表状态
     */
    public final void updateLikeState(boolean isLikeList) {
        // Reverses the flag that loadList set: true clears showActions, which loadList(true) set,
        // and false clears showLikeActions.
        if (isLikeList) {
            adapter.setShowActions(false);
        } else {
            adapter.setShowLikeActions(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores repeats from a held back key. The result matches the back
        // button in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = this.getIntent();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("comnum", commentCount);
            bundle.putInt("likenum", likeCount);
            bundle.putInt("isLiked", isLiked);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static int getShareType(ShareData shareData) {
        ArrayList<SharePicData> attachmentList = shareData.getAttachmentList();
        // Returns 2 only for exactly one attachment whose file type is "mp4", otherwise 1,
        // including for a null or empty list. Example: two mp4 files give 1.
        return (attachmentList != null && 1 == attachmentList.size() && attachmentList.get(0).getFileType().equals("mp4")) ? 2 : 1;
    }

    /**
     * 加载下一页评论、点赞列表
     */
    final void loadMore(boolean isComment) {
        if (AppConfig.token != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonValue = new JSONObject();
            try {
                String token = AppConfig.token + "@" + DeviceInfo.getDeviceId();
                String encryptToken = TokenEncoder.encode(token);
                params.put("token", encryptToken);
                if (isComment) {
                    // pageIndex is the stored page plus one, so commentPage 1 sends "2".
                    jsonValue.put("pageIndex", String.valueOf(commentPage + 1));
                } else {
                    jsonValue.put("pageIndex", String.valueOf(likePage + 1));
                }
                jsonValue.put("shareArticleId", shareArticleId);
                if (isComment) {
                    // Sends the id of the first real item at index 1 along with the page number,
                    // so at least one item must already be loaded.
                    jsonValue.put("shareArticleCommentId", comments.get(1).getShareArticleCommentId());
                } else {
                    jsonValue.put("shareArticleLikeId", likes.get(1).getShareArticleLikeId());
                }
                params.put("data", jsonValue.toString());
                HttpUtils.postWithTag(this, isComment ? ApiUrls.commentListUrl : ApiUrls.likeListUrl, params, new LoadMoreCommentsCallback(this, isComment));
            } catch (Exception ex) {
                new StringBuilder("出错").append(ex);
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }
}
