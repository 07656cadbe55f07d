/*
 * Shows one user's shared posts in a pull-to-refresh list headed by a placeholder entry. onCreate
 * picks the user from the launching extras, then requests the profile and, when a user id is
 * known, the first page of shares; each request carries a token built from the session token and
 * the device id. Refresh replies rebuild the list, load-more replies append pages and advance
 * pageIndex, and results returned under request code 177 delete or update single entries.
 * shareList keeps a placeholder ShareData at index 0 ahead of the real shares and is handed to the
 * adapter as a whole.
 */
package com.dormelin.MyInformation.useralbum;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.ShareHelper;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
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
public class AlbumActivity extends CommonActivity implements View.OnClickListener {

    private ImageButton backButton;
    TextView titleText;
    RelativeLayout progressLayout;
    PullToRefreshListView listView;

    Gson gson;

    /**
     * Index 0 is a placeholder and real shares start at index 1, which loadMoreShares relies on.
     */
    ArrayList<ShareData> shareList = new ArrayList<>();
    /**
     * Number of the last page loaded. A refresh resets it to 1 and each non-empty load-more page
     * adds 1, so the next request asks for pageIndex + 1.
     */
    int pageIndex = 1;
    AlbumAdapter adapter;
    /**
     * Last refresh reply saved for the user's own album; it is set only while isLoaded is false.
     */
    JSONObject cachedJson = null;

    boolean isLoaded;

    String userId = "";
    String userName = "";
    private String avatar = "";
    private int userType;
    /**
     * True for the logged-in user's own album; it is passed to the adapter and gates caching of
     * refresh replies.
     */
    boolean isSelf;

    UserData userData;

    private ShareData emptyShare = new ShareData();

    public AlbumActivity() {
        ImageLoader.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        userData = new UserData();
        Bundle bundle = this.getIntent().getExtras();
        setContentView(R.layout.activity_album_new);

        backButton = (ImageButton) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.titleTx);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        listView = (PullToRefreshListView) findViewById(R.id.listV);
        listView.setOnRefreshListener(new AlbumRefreshListener(this));
        // Starts with pull-down refresh only; pull-up loading is enabled once a refresh fills a
        // page.
        listView.setMode(Mode.PULL_FROM_START);

        if (bundle != null) {
            // Extras with userId describe a specific user, and extras with only userName lead to a
            // lookup by name. Any other non-null extras finish the activity.
            if (bundle.containsKey("userId")) {

                userId = bundle.getString("userId", "");
                userName = bundle.getString("userName", "");
                avatar = bundle.getString("avatar", "");

                userData.setUserName(userName);
                userData.setUserId(userId);
                userData.setAvatar(avatar);
                if (bundle.containsKey("level")) {
                    int i = Integer.valueOf(bundle.getString("level"));
                    userData.setUserLevel(i);
                }

                // The album counts as the user's own when the name matches the logged-in name
                // ignoring case, or when no user id was given. Example: userName "abc" with
                // AppConfig.userName "ABC" gives isSelf true even with a non-empty userId.
                if (userName.equalsIgnoreCase(AppConfig.userName) || userId.equals("")) {

                    isSelf = true;
                    titleText.setText(getString(R.string.src_myshare));
                } else {
                    isSelf = false;
                    titleText.setText(userName + getString(R.string.src_someoneshare));

                }
                if (bundle.containsKey("userType")) {
                    userType = bundle.getInt("userType");
                    userData.setUserType(userType);
                }
            } else if (bundle.containsKey("userName")) {
                userName = bundle.getString("userName", "");

            } else {
                finish();
            }
        }

        // first entry is a placeholder item
        shareList.add(emptyShare);

        adapter = new AlbumAdapter(this, this, shareList, isSelf, userData);
        listView.setAdapter(adapter);


        // Without a user id, only the profile is requested, by userName, and the progress overlay
        // is shown. With one, the shares and the profile are both requested by id.
        if (com.dormelin.util.CommonUtils.isBlank(userId)) {

            progressLayout.setVisibility(View.VISIBLE);
            loadAlbumInfo();
        } else {
            loadUserShares();
            loadAlbumInfo();
        }


        backButton.setOnClickListener(this);

    }

    /**
     * Posts the profile request to USER_INFO. The data JSON holds userName when userId is blank,
     * otherwise userId. Without a session token only the data-lost toast is shown, and a failure
     * while building or posting is printed and dropped.
     */
    private void loadAlbumInfo() {
        if (AppConfig.token != null) {

            DeviceInfo d = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                // The token sent is the session token joined to the device id by '@', then passed
                // through TokenEncoder.encode.
                String temp = AppConfig.token + "@" + d.getDeviceId();
                String token = TokenEncoder.encode(temp);
                params.put("token", token);
                if (com.dormelin.util.CommonUtils.isBlank(userId)) {

                    jsonObject.put("userName", userName);
                } else {

                    jsonObject.put("userId", userId);
                }
                params.put("data", jsonObject.toString());
                params.toString();
                HttpUtils.postForm(ApiUrls.USER_INFO, params, new UserInfoCallback(this));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(AlbumActivity.this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the user's shares from USER_SHARES by userId alone, with no page number, and hands
     * the reply to UserSharesCallback. It uses the same token and null-token handling as
     * loadAlbumInfo.
     */
    final void loadUserShares() {
        if (AppConfig.token != null) {
            DeviceInfo d = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                String temp = AppConfig.token + "@" + d.getDeviceId();
                String token = TokenEncoder.encode(temp);
                params.put("token", token);

                jsonObject.put("userId", userId);

                params.put("data", jsonObject.toString());
                params.toString();
                HttpUtils.postForm(ApiUrls.USER_SHARES, params, new UserSharesCallback(this));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(AlbumActivity.this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the loaded shares with the reply's data.data array, keeping the placeholder at
     * index 0. A non-success code shows the list-failure toast. A missing field or parse error
     * lands in the catch, which redraws the list and shows the same toast.
     */
    public final void handleRefreshResponse(JSONObject obj) {
        try {
            String resCode = obj.getString("code");
            String message = obj.getString("message");
            if (resCode.equals(AppConfig.SUCCESS_CODE)) {

                if (shareList != null) {
                    JSONArray jsonArr = obj.getJSONObject("data")
                            .getJSONArray("data");
                    Iterator<ShareData> it = shareList.iterator();

                    // keep the placeholder entry, drop the rest
                    it.next();
                    while (it.hasNext()) {
                        it.next();
                        it.remove();

                    }
                    for (int i = 0; i < jsonArr.length(); i++) {

                        JSONObject shareObject = jsonArr.getJSONObject(i);
                        ShareData item = gson.fromJson(shareObject.toString(),
                                ShareData.class);
                        shareList.add(item);

                    }
                    // The placeholder plus a full page of 30 gives 31, which turns pull-up loading
                    // on. Example: 30 shares returned gives size 31 and mode BOTH; 12 returned
                    // gives size 13 and pull-down only.
                    if (31 <= shareList.size()) {
                        listView.setMode(Mode.BOTH);
                    } else {
                        listView.setMode(Mode.PULL_FROM_START);
                    }

                    adapter.setShareList(shareList);

                    pageIndex = 1;
                    // For the user's own album, the raw reply is saved under the logged-in user's
                    // name with AppPreferences.saveMy and kept in cachedJson.
                    if (!isLoaded) {
                        if (isSelf) {
                            AppPreferences preferences = new AppPreferences(this, AppConfig.userName);
                            preferences.saveMy(obj.toString());
                            cachedJson = obj;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            } else {

                Toast.makeText(AlbumActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            new StringBuilder("出错").append(e);
            adapter.notifyDataSetChanged();
            Toast.makeText(AlbumActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Appends one further page from data.data. A page shorter than 30 turns pull-up loading off,
     * so the list stops offering another page. Example: when 12 items arrive, the mode drops to
     * pull-down only, 12 shares are appended and pageIndex goes from 1 to 2. An empty page changes
     * only the mode.
     */
    public final void handleLoadMoreResponse(JSONObject obj) {

        try {
            String resCode = obj.getString("code");
            String message = obj.getString("message");
            if (resCode.equals(AppConfig.SUCCESS_CODE)) {
                JSONArray jsonArr = obj.getJSONObject("data")
                        .getJSONArray("data");
                if (30 > jsonArr.length()) {
                    listView.setMode(Mode.PULL_FROM_START);

                }
                if (jsonArr.length() > 0) {
                    for (int i = 0; i < jsonArr.length(); i++) {

                        JSONObject shareObject = jsonArr.getJSONObject(i);
                        ShareData item = gson.fromJson(shareObject.toString(),
                                ShareData.class);
                        shareList.add(item);

                    }
                    pageIndex++;

                    adapter.setShareList(shareList);
                    adapter.notifyDataSetChanged();
                }

            } else {

                Toast.makeText(AlbumActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            new StringBuilder("出错").append(e);
            adapter.notifyDataSetChanged();
            Toast.makeText(AlbumActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shares the post with the first entry of list as recipient, or with an empty recipient when
     * list is empty. The annotation ties it to the READ_CONTACTS permission.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    final void shareToContacts(ShareData item, ArrayList<String> list) {
        if (list.size() != 0) {
            ShareHelper.shareArticle(
                    this,
                    item.getShareContent(), list.get(0), item.getShareArticleId());
        } else {
            ShareHelper.shareArticle(
                    this, item.getShareContent(), "", item.getShareArticleId());
        }
    }


    /**
     * Shares the post to the given site through ShareHelper.shareArticleWithSite. Like
     * shareToContacts, it needs READ_CONTACTS.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    final void shareToContact(ShareData item, String site) {
        ShareHelper.shareArticleWithSite(
                this,
                item.getShareContent(), site, item.getShareArticleId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is forwarded to AlbumPermissions so the READ_CONTACTS-annotated methods or
        // the denied handler can run.
        AlbumPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS})
    final void onContactsPermissionDenied() {
        Toast.makeText(this, getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in this method, such as null data or a position past the list end in the
        // update branch, is caught and ignored.
        try {
            // For request 177, result 111 removes the entry at the returned position. Any other
            // result copies the returned like count, liked flag and comment count into that entry.
            if (requestCode == 177) {
                if (111 == resultCode) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int position = bundle.getInt("position");
                        // The removal happens only when 0 <= position < size; for example,
                        // position 3 in a list of 3 is ignored.
                        if (shareList.size() > position) {
                            if (position >= 0) {
                                shareList.remove(position);
                                adapter.setShareList(shareList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int position = bundle.getInt("position");
                        if (position >= 0) {
                            int commentNum = bundle.getInt("comnum");
                            int likeNum = bundle.getInt("likenum");
                            int isLiked = bundle.getInt("isLiked");

                            shareList.get(position).setLikeCount(likeNum);
                            shareList.get(position).setIsLiked(isLiked);

                            shareList.get(position).setCommentCount(commentNum);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (requestCode == 1 && resultCode == 1) {
                if (data.getExtras() != null) {
                    if (data.getExtras().getBoolean("ischangehead")) {
                        loadAlbumInfo();
                        loadUserShares();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backBtn:
                finish();
                break;


            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requests the next page with pageIndex + 1 as a string, the article id of the first real
     * share at index 1, and userId when it is non-empty. Example: after a refresh pageIndex is 1,
     * so page "2" is asked for. With only the placeholder in the list, get(1) throws inside the
     * try, the error is printed and nothing is sent.
     */
    static void loadMoreShares(AlbumActivity activity) {
        if (AppConfig.token != null) {
            DeviceInfo d = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                String temp = AppConfig.token + "@" + d.getDeviceId();
                String token = TokenEncoder.encode(temp);
                params.put("token", token);
                jsonObject.put("pageIndex", String.valueOf(activity.pageIndex + 1));
                jsonObject.put("shareArticleId", activity.shareList.get(1).getShareArticleId());
                if (!activity.userId.equals("")) {
                    jsonObject.put("userId", activity.userId);
                }
                params.put("data", jsonObject.toString());
                HttpUtils.postForm(ApiUrls.USER_SHARES, params, new LoadMoreSharesCallback(activity));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }

}
