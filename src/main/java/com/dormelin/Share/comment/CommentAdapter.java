/*
 * Backs a ListView whose row 0 is a header for one shared post, filled from the shareData Bundle,
 * and whose later rows come from the comments list or the likes list, as chosen by tabType.
 * getItemViewType picks one of six row kinds: four header kinds, split by viewMode and by whether
 * the current user is the post's author, plus a comment row and a like row. getView inflates a
 * view holder for each kind, tags the view with it, then binds it from shareData or from the list
 * entry at the same position, giving the adapter itself to every listener. praiseArticle,
 * postCommentRequest and postArticleRequest send token-signed POSTs through HttpUtils and pass the
 * adapter to callback objects for the reply.
 */
package com.dormelin.Share.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dormelin.JavaBean.Share.CommentData;
import com.dormelin.JavaBean.Share.LikeData;
import com.dormelin.JavaBean.Share.SharePicData;
import com.dormelin.Share.SharePicAdapter;
import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.MediaItem;
import com.dormelin.util.MyGridView;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.RectangleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**************************************************************************
 *		Description:	This class manages the data in the listview. The 
 *                           first row of the listview shows the shared
 *                           article, the other rows its comments or likes.
 **************************************************************************/
final class CommentAdapter
  extends BaseAdapter
{
  /**
   * Host activity kept next to context. The field is package-private, so the listener and callback
   * classes in this package that are handed the adapter can read it.
   */
  final CommentListActivity commentActivity;
  /**
   * Universal Image Loader singleton shared with the rest of the app. displayImage needs the
   * loader to have been set up with init before any row is bound.
   */
  private ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Decides whether the header's "re" layout is shown while the comments tab (tabType 1) is
   * active. It is read only in getView, so a change shows after the list rebinds.
   */
  private boolean showActions = false;
  /**
   * Same role as showActions, but for the likes tab, meaning any tabType other than 1.
   */
  private boolean showLikeActions = false;
  ShareDeleteConfirmDialog headHolder;
  
  /* The parent activity */
  Activity context;
  
  String articleId;
  
  /* Comment list */
  ArrayList<CommentData> comments;

  /* Like list */
  ArrayList<LikeData> likes;
  
  String authorId;
  /**
   * 1: comments, otherwise likes
   */
  private int tabType;
  
  // 1: picture grid header, otherwise single video header
  private int viewMode;
  /**
   * Header data. getView reads userName, userId, userType, commentnum, likenum, shareContent,
   * avatar, createTime, isLiked, isCrown, userNameColor and attachmentList. shareContent and
   * avatar must be non-null strings, because equals is called on them. getView also writes isLiked
   * back into this Bundle, so the caller's Bundle object changes.
   */
  Bundle shareData;
  TextView praiseCountText;
  TextView countText;
  /**
   * Used for every avatar: new_avatar stands in while loading and for an empty URI.
   */
  private DisplayImageOptions avatarOptions;
  /**
   * Used for post pictures and thumbnails: a gray color stands in for an empty or failed URI, and
   * nothing is shown while loading.
   */
  private DisplayImageOptions pictureOptions;
  Handler handler;

  /**
   * Opens ImagePagerActivity from the adapter's context with the whole URL array and the index to
   * show first. The index should fall inside urls; for example, index 2 with a three-URL array
   * opens the last picture. The grid and image click listeners receive the same URL lists that
   * this method takes.
   */
  static void openImagePager(CommentAdapter adapter, int index, String[] urls)
  {
    Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
    intent.putExtra("image_urls", urls);
    intent.putExtra("image_index", index);
    adapter.context.startActivity(intent);
  }

  /**
   * comments and likes are stored as references, so the adapter reads the caller's lists, not
   * copies. tabType starts at 1, so the comments tab is the first one shown. Both image option
   * sets are built once here and reused for every row.
   */
  public CommentAdapter(CommentListActivity commentActivity, Activity context, ArrayList<CommentData> comments,
    String articleId, String authorId, int viewMode,Bundle shareData,Handler handler,ArrayList<LikeData> likes)
  {
    this.commentActivity=commentActivity;
    this.context = context;
    this.articleId = articleId;
    this.comments = comments;
    this.authorId = authorId;
    this.viewMode = viewMode;
    this.shareData=shareData;
    this.handler=handler;
    this.tabType=1;
    this.likes=likes;
    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory at the
    // cost of alpha. resetViewBeforeLoading clears a recycled ImageView so an earlier row's avatar
    // does not show while the new one loads. EXACTLY_STRETCHED scales the image to the exact
    // target size.
    this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_avatar)
            .showImageForEmptyUri(R.drawable.new_avatar)
            .cacheInMemory().cacheOnDisc().considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
            .resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    // Unlike avatarOptions, this sets no loading placeholder and adds showImageOnFail, so a
    // picture that fails to load turns gray instead of staying blank.
    this.pictureOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.color.qiangray).showImageOnFail(R.color.qiangray).cacheInMemory().cacheOnDisc().considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
            .resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
  }
  
  /**
   * 1 selects comments and any other value selects likes, for getCount, getItem, the row types
   * after position 0 and the header's tab styling. Nothing is redrawn until the caller notifies
   * the ListView.
   */
  public final void setTab(int tabType){
    this.tabType=tabType;
  }

  /**
   * Only stores the flag. The header reads it on its next bind, and only while tabType is 1.
   */
  public final void setShowActions(boolean show) {
    showActions = show;
  }  

  /**
   * Only stores the flag. The header reads it on its next bind, and only while tabType is not 1.
   */
  public final void setShowLikeActions(boolean show) {
	  this.showLikeActions = show;
	}  
  
  /**
   * The count is the size of the active list, and position 0 of that count is taken by the header.
   * For example, three comments give three rows: the header plus comments 1 and 2. Element 0 is
   * never shown as a row, and an empty list shows no header either.
   */
  @Override
  public final int getCount()
  {
	int count = 0;
	if(1==this.tabType){
	  count= comments.size();
	}
	else{
	  count= likes.size();
	}
    return count;
  }

  /**
   * Swaps the list reference. The ListView must be notified, because getCount and getView read
   * this field directly.
   */
  public final void setComments(ArrayList<CommentData> comments)
  {
    this.comments = comments;
  }

  /**
   * Swaps the likes reference, with the same need to notify as setComments.
   */
  public final void setLikes(ArrayList<LikeData> likes) { this.likes = likes; }
  
  /**
   * Replaces the header Bundle. Later reads of isLiked and writes to it go to the new Bundle.
   */
  public final void setShareData(Bundle shareData)
  {
    this.shareData = shareData;
  }
  
  /**
   * Indexes the active list directly, so position 0 returns the list's element 0 and not the
   * header data. A position past the end throws IndexOutOfBoundsException.
   */
  @Override
  public final Object getItem(int position)
  {
	Object object = null;
	if(1==this.tabType){
	  object = comments.get(position);
	}
	else{
      object = likes.get(position);
	}
    return object;
  }

  /**
   * Every row reports id 0. Nothing in this adapter looks rows up by id.
   */
  @Override
  public final long getItemId(int position)
  {
    return 0;
  }

  /**
   * Mapping of kinds: 0 is the video header seen by another user, 1 the picture-grid header seen
   * by another user, 2 a comment row, 3 a like row, 4 the video header seen by its author, and 5
   * the picture-grid header seen by its author. Only position 0 looks at viewMode, shareData and
   * AppConfig, so those must be set before the first bind.
   */
  @Override
  public final int getItemViewType(int position) {
    int returnValue = 0;

    if (position == 0)
    {
      if(1==this.viewMode){
	    // The user counts as the author on either a case-insensitive user name match or a user id
	    // match. Both must fail for the non-author header. AppConfig.userName must not be
	    // null, since equalsIgnoreCase is called on it.
	    if((!AppConfig.userName.equalsIgnoreCase(this.shareData.getString("userName"))) &&
	    ((AppConfig.userData==null) || (AppConfig.userData.getUserId()==null) ||
	    !AppConfig.userData.getUserId().equals(this.shareData.getString("userId")))){
		    returnValue = 1;
	    }
	    else
	    {
		    returnValue = 5;
	    }
      }
      else {
	    // The same author test as the picture branch, picking 0 for others and 4 for the author.
	    if((!AppConfig.userName.equalsIgnoreCase(this.shareData.getString("userName"))) &&
	    ((AppConfig.userData==null) || (AppConfig.userData.getUserId()==null) ||
	    !AppConfig.userData.getUserId().equals(this.shareData.getString("userId")))){
		    returnValue = 0;
	    }
	    else
	    {
		    returnValue = 4;
	    }
      }
    }
    else
    {
    	// Rows below the header get their kind from the active tab alone, so flipping tabType
    	// turns every non-header row from 2 to 3 or back.
    	if(1==this.tabType)
          returnValue = 2;
    	else
    	  returnValue = 3;
    }

    return returnValue;
  }

  /**
   * ListView needs every value from getItemViewType to lie in 0 to count-1. The types run from 0
   * to 5, so the count must be at least 6.
   */
  @Override
  public final int getViewTypeCount()
  {
    return 6;
  }

  /**
   * Works in two passes: the first gets a holder for the row kind, either by inflating or by
   * reading the recycled view's tag; the second fills that holder. Only the holder variable that
   * matches the kind is non-null after the first pass.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  CommentViewHolder commentViewHolder=null;
	  OwnVideoHeaderViewHolder ownVideoHeaderViewHolder=null;
	  ShareCommentViewHolder shareCommentViewHolder=null;
	  ShareItemGridViewHolder shareItemGridViewHolder=null;
	  ShareItemViewHolder shareItemViewHolder=null;

	    // Computed once, because inflation and binding both branch on it. For position 0 this also
	    // runs the author test.
	    int type = getItemViewType(position);
	    // A fresh view gets its holder stored as the tag, so a later getView on the recycled view
	    // can read the holder back instead of searching the layout again.
	    if (convertView == null)    {
	    	switch(type){
		      // Author's picture header: the grid layout plus the delete button, which only the
		      // author kinds (4 and 5) look up.
		      case 5:{
		        convertView = View.inflate(context, R.layout.head_myalbum_list, null);
		        shareItemGridViewHolder =new ShareItemGridViewHolder();
		        shareItemGridViewHolder.commentCountText = ((TextView)convertView.findViewById(R.id.pinglunshu));
				shareItemGridViewHolder.collectCountText = ((TextView)convertView.findViewById(R.id.dianzanshu));
				shareItemGridViewHolder.bg = ((LinearLayout)convertView.findViewById(R.id.bg));
				shareItemGridViewHolder.crown = ((ImageView)convertView.findViewById(R.id.iv_crown));
				shareItemGridViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
				shareItemGridViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
				shareItemGridViewHolder.deleteButton=((ImageButton)convertView.findViewById(R.id.pull));
				shareItemGridViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
				shareItemGridViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
				shareItemGridViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
				shareItemGridViewHolder.date=((TextView)convertView.findViewById(R.id.time));
				shareItemGridViewHolder.gv = ((MyGridView)convertView.findViewById(R.id.gv));
				shareItemGridViewHolder.avatar = ((RectangleImageView)convertView.findViewById(R.id.head));
				shareItemGridViewHolder.ly = ((RelativeLayout)convertView.findViewById(R.id.ly));
				shareItemGridViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
				convertView.setTag(shareItemGridViewHolder);
	    	}
	    	break;
	        // Author's video header: the R.id.video image is held as collectionStatus and later
	        // shows the thumbnail. The delete button is looked up here as well.
	        case 4:{
	          convertView = View.inflate(context, R.layout.head_myalbum_list_sp, null);
	          ownVideoHeaderViewHolder =new OwnVideoHeaderViewHolder();
	          ownVideoHeaderViewHolder.commentCountText =((TextView)convertView.findViewById(R.id.pinglunshu));
			  ownVideoHeaderViewHolder.collectCountText=((TextView)convertView.findViewById(R.id.dianzanshu));
			  ownVideoHeaderViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
			  ownVideoHeaderViewHolder.bg=((LinearLayout)convertView.findViewById(R.id.bg));
			  ownVideoHeaderViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
			  ownVideoHeaderViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
			  ownVideoHeaderViewHolder.deleteButton=((ImageButton)convertView.findViewById(R.id.pull));
			  ownVideoHeaderViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
			  ownVideoHeaderViewHolder.collectionStatus=((ImageView)convertView.findViewById(R.id.video));
			  ownVideoHeaderViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
			  ownVideoHeaderViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
			  ownVideoHeaderViewHolder.date=((TextView)convertView.findViewById(R.id.time));
			  ownVideoHeaderViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
			  ownVideoHeaderViewHolder.ly=((RelativeLayout)convertView.findViewById(R.id.ly));
			  ownVideoHeaderViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
			  convertView.setTag(ownVideoHeaderViewHolder);
	          break;
	        }
	        // Another user's picture header: the same grid layout family as kind 5 but without the
	        // delete button.
	        case 1:{
	          convertView = View.inflate(context, R.layout.head_fragment_list, null);
	          shareCommentViewHolder=  new ShareCommentViewHolder();
	          shareCommentViewHolder.commentCountText =((TextView)convertView.findViewById(R.id.pinglunshu));
			  shareCommentViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
			  shareCommentViewHolder.collectCountText=((TextView)convertView.findViewById(R.id.dianzanshu));
			  shareCommentViewHolder.bg=((LinearLayout)convertView.findViewById(R.id.bg));
			  shareCommentViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
			  shareCommentViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
			  shareCommentViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
			  shareCommentViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
			  shareCommentViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
			  shareCommentViewHolder.date=((TextView)convertView.findViewById(R.id.time));
			  shareCommentViewHolder.gv=((MyGridView)convertView.findViewById(R.id.gv));
			  shareCommentViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
			  shareCommentViewHolder.ly=((RelativeLayout)convertView.findViewById(R.id.ly));
			  shareCommentViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
	          convertView.setTag(shareCommentViewHolder);
	          break;
	        }
	        // Another user's video header: the R.id.video image is held as videoImg here, not
	        // collectionStatus.
	        case 0:{
	          convertView = View.inflate(context, R.layout.head_fragment_list_sp, null);
	          shareItemViewHolder = new ShareItemViewHolder();
	          shareItemViewHolder.commentCountText =((TextView)convertView.findViewById(R.id.pinglunshu));
			  shareItemViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
			  shareItemViewHolder.collectCountText=((TextView)convertView.findViewById(R.id.dianzanshu));
			  shareItemViewHolder.bg=((LinearLayout)convertView.findViewById(R.id.bg));
			  shareItemViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
			  shareItemViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
			  shareItemViewHolder.videoImg=((ImageView)convertView.findViewById(R.id.video));
			  shareItemViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
			  shareItemViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
			  shareItemViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
			  shareItemViewHolder.date=((TextView)convertView.findViewById(R.id.time));
			  shareItemViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
			  shareItemViewHolder.ly=((RelativeLayout)convertView.findViewById(R.id.ly));
			  shareItemViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
	          convertView.setTag(shareItemViewHolder);
	          break;
	        }
	        // Like row: only name, crown, time, avatar and badge are looked up, so content and ly
	        // stay null in this holder. That is allowed because the like-row binding never reads
	        // them, and ListView hands a recycled view back only to the same kind.
	        case 3:{
	          convertView = View.inflate(context, R.layout.zan_item, null);
	          commentViewHolder=new CommentViewHolder();
	          commentViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
			  commentViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
			  commentViewHolder.date=((TextView)convertView.findViewById(R.id.time));
			  commentViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
			  commentViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
			  convertView.setTag(commentViewHolder);
	          break;
	        }
	        // Comment row: it shares CommentViewHolder with the like row but also fills content
	        // and ly, which the comment binding needs for the reply text and the row click.
	        case 2:{
			  convertView = View.inflate(context, R.layout.pinglun_item, null);
			  commentViewHolder=new CommentViewHolder();
			  commentViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
			  commentViewHolder.date=((TextView)convertView.findViewById(R.id.time));
			  commentViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
			  commentViewHolder.content=((TextView)convertView.findViewById(R.id.content));
			  commentViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
			  convertView.findViewById(R.id.pinglun);
			  commentViewHolder.ly = ((RelativeLayout)convertView.findViewById(R.id.ly));
			  commentViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
			  convertView.setTag(commentViewHolder);
	          break;
			}
	    	}
	    }
	    else{
	    	// Reuse path. Each cast depends on ListView returning a convertView only to the kind
	    	// it came from, so the tag always holds that kind's holder class.
	    	switch(type){
		        case 4:
		          // the tag's class never equals null, so this header is always inflated again
		          if(convertView.getTag().getClass().equals(null)){
		        	    ownVideoHeaderViewHolder =(OwnVideoHeaderViewHolder)convertView.getTag();
		          }
		          else{
			          convertView = View.inflate(context, R.layout.head_myalbum_list_sp, null);
			          ownVideoHeaderViewHolder =new OwnVideoHeaderViewHolder();
			          ownVideoHeaderViewHolder.commentCountText =((TextView)convertView.findViewById(R.id.pinglunshu));
					  ownVideoHeaderViewHolder.collectCountText=((TextView)convertView.findViewById(R.id.dianzanshu));
					  ownVideoHeaderViewHolder.crown=((ImageView)convertView.findViewById(R.id.iv_crown));
					  ownVideoHeaderViewHolder.bg=((LinearLayout)convertView.findViewById(R.id.bg));
					  ownVideoHeaderViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
					  ownVideoHeaderViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
					  ownVideoHeaderViewHolder.deleteButton=((ImageButton)convertView.findViewById(R.id.pull));
					  ownVideoHeaderViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
					  ownVideoHeaderViewHolder.collectionStatus=((ImageView)convertView.findViewById(R.id.video));
					  ownVideoHeaderViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
					  ownVideoHeaderViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
					  ownVideoHeaderViewHolder.date=((TextView)convertView.findViewById(R.id.time));
					  ownVideoHeaderViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
					  ownVideoHeaderViewHolder.ly=((RelativeLayout)convertView.findViewById(R.id.ly));
					  ownVideoHeaderViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
					  convertView.setTag(ownVideoHeaderViewHolder);
		          }
		          break;
		        case 0:
		        	// The holder was created in the inflate branch for this same kind, so its
		        	// fields already point into convertView.
		        	shareItemViewHolder = (ShareItemViewHolder)convertView.getTag();
		            break;
		        case 1:
		        	shareCommentViewHolder = (ShareCommentViewHolder)convertView.getTag();
		            break;
		        case 5:
		          // the tag's class never equals null, so this header is always inflated again
		          if(convertView.getTag().getClass().equals(null)){
		        	  shareItemGridViewHolder =(ShareItemGridViewHolder)convertView.getTag();
		          }
		          else{
			            convertView = View.inflate(context, R.layout.head_myalbum_list, null);
						shareItemGridViewHolder =new ShareItemGridViewHolder();
						shareItemGridViewHolder.commentCountText= ((TextView)convertView.findViewById(R.id.pinglunshu));
						shareItemGridViewHolder.collectCountText = ((TextView)convertView.findViewById(R.id.dianzanshu));
						shareItemGridViewHolder.bg=((LinearLayout)convertView.findViewById(R.id.bg));
						shareItemGridViewHolder.collectionLayout=((ImageButton)convertView.findViewById(R.id.dianzan));
						shareItemGridViewHolder.commentLayout=((ImageButton)convertView.findViewById(R.id.zhuanfa));
						shareItemGridViewHolder.deleteButton=((ImageButton)convertView.findViewById(R.id.pull));
						shareItemGridViewHolder.shareContent=((TextView)convertView.findViewById(R.id.content));
						shareItemGridViewHolder.userName=((TextView)convertView.findViewById(R.id.name));
						shareItemGridViewHolder.re=((RelativeLayout)convertView.findViewById(R.id.re));
						shareItemGridViewHolder.date=((TextView)convertView.findViewById(R.id.time));
						shareItemGridViewHolder.gv=((MyGridView)convertView.findViewById(R.id.gv));
						shareItemGridViewHolder.avatar=((RectangleImageView)convertView.findViewById(R.id.head));
						shareItemGridViewHolder.ly=((RelativeLayout)convertView.findViewById(R.id.ly));
						shareItemGridViewHolder.userIcon = ((ImageView)convertView.findViewById(R.id.userType));
						shareItemGridViewHolder.crown = ((ImageView)convertView.findViewById(R.id.iv_crown));
						convertView.setTag(shareItemGridViewHolder);
		          }
		          break;
		        case 3:
		        	// Like rows reuse a CommentViewHolder whose content and ly are null, which the
		        	// like-row binding never reads.
		        	commentViewHolder = (CommentViewHolder)convertView.getTag();
		        	break;
		        case 2:
		        	commentViewHolder = (CommentViewHolder)convertView.getTag();
		        	break;
	    	}
	    }

    // Binding pass. Header kinds read shareData, and kinds 2 and 3 read the active list at this
    // row's position.
    switch(type)    {
    case 4:
    {
    		final OwnVideoHeaderViewHolder ownVideoHolder = ownVideoHeaderViewHolder;
    		
    	// Bundle.getInt returns 0 for a missing key, so a post without userType gets badge type 0.
    	int userType = this.shareData.getInt("userType");
		com.dormelin.util.CommonUtils.showUserTypeBadge(userType,ownVideoHeaderViewHolder.userIcon);
		
    	// The tab decides which flag controls "re". For example, with tabType 2, showActions true
    	// and showLikeActions false, the layout is hidden.
    	if(1==this.tabType){
    		if(this.showActions){
    			ownVideoHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			ownVideoHolder.re.setVisibility(View.GONE);
    		}
    	}
    	else{
    		if(this.showLikeActions){
    			ownVideoHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			ownVideoHolder.re.setVisibility(View.GONE);
    		}
    	}
    	// Builds the label from the string resource, a space and the count. For example,
    	// commentnum 12 reads as the comment label followed by " 12", and a missing key shows 0.
    	ownVideoHolder.commentCountText.setText(this.context.getString(R.string.layout_comment)+" "+this.shareData.getInt("commentnum"));
    	ownVideoHolder.collectCountText.setText(this.context.getString(R.string.layout_praise)+" "+this.shareData.getInt("likenum"));
        // Marks the active tab: the comments tab gets the pinglunlist background with the comment
        // count in black, and the likes tab gets zanlist with the like count in black. The other
        // count is grgray.
        if(1==this.tabType){
        	ownVideoHolder.bg.setBackgroundResource(R.drawable.pinglunlist);
        	ownVideoHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        	ownVideoHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        }
        else{
        	ownVideoHolder.bg.setBackgroundResource(R.drawable.zanlist);
        	ownVideoHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        	ownVideoHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        
    	// An empty shareContent hides the text view. Otherwise linkify builds the styled text, and
    	// LinkMovementMethod makes its link spans respond to taps.
    	if(!this.shareData.getString("shareContent").equals("")){
			final CharSequence spans = com.dormelin.util.CommonUtils.linkify(this.context, this.shareData.getString("shareContent"));  
			ownVideoHolder.shareContent.setText(spans);  
			ownVideoHolder.shareContent.setMovementMethod(LinkMovementMethod.getInstance());    
			ownVideoHolder.shareContent.setVisibility(View.VISIBLE);
    		MediaItem.blockTouch(ownVideoHolder.shareContent);
    		ownVideoHolder.shareContent.setOnLongClickListener(new OwnVideoHeaderLongClickListener(this));
    	}
    	else{
    		ownVideoHolder.shareContent.setVisibility(View.GONE);
    	}

    	ownVideoHolder.userName.setText(this.shareData.getString("userName"));
    	ownVideoHolder.date.setText(this.shareData.getString("createTime"));
		 	
    	// The avatar goes through displayImage, which loads off the UI thread. The catch below
    	// only sees exceptions thrown during the call itself, and both that case and an empty URL
    	// fall back to the fixed drawable URI.
    	final String avatarUrl =  this.shareData.getString("avatar");
    	
	    if(!avatarUrl.equals("")){
			try{
				this.imageLoader.displayImage(
				  avatarUrl,
				  ownVideoHolder.avatar,
				  this.avatarOptions);
			}
			catch(final Exception error){
				this.imageLoader.displayImage("drawable://2130838488",ownVideoHolder.avatar,this.avatarOptions);
			}
	    }
	    else{
	    	this.imageLoader.displayImage("drawable://2130838488",ownVideoHolder.avatar,this.avatarOptions);
	    }
	    
	    // isLiked values: 1 shows the liked icon, 2 shows the liked icon after a one-time "+1"
	    // animation, and anything else, including a missing key (0), shows the not-liked icon.
	    // Each state puts its own listener class on the button.
	    int isLiked = this.shareData.getInt("isLiked");

		if(isLiked == 1)
		{
			ownVideoHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			ownVideoHolder.collectionLayout.setOnClickListener(new ShareArticleToggleListener(this));
		}
		else if(isLiked == 2)
		{
		
			// A new "+1" label is built in code and added to ly on each bind where isLiked is 2.
			// The rewrite of isLiked to 1 below keeps this to a single bind.
			TextView praiseCountText = new TextView(context);
			praiseCountText.setText("+1");
			praiseCountText.setId(123456);
			praiseCountText.setTextSize(18);
			praiseCountText.setTextColor(context.getResources().getColor(R.color.praise_text));
			praiseCountText.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
			RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The author headers pin the label to the bottom-right of ly, 55dp from the right
			// edge. The other users' headers place it by the button's left edge instead.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = DensityUtil.dpToPx(55);
			
			ownVideoHolder.ly.addView(praiseCountText, layoutParams);
			Animation alphaAnimation = 
				AnimationUtils.loadAnimation(context,
				R.anim.praise_anim);
			praiseCountText.startAnimation(alphaAnimation);
			ownVideoHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			ownVideoHolder.collectionLayout.setOnClickListener(new ShareArticleRefreshListener(this));
			// Without this rewrite every rebind, such as a scroll or notify, would add another
			// label and replay the animation. For example, isLiked 2 animates once, and the next
			// bind takes the isLiked == 1 branch.
			this.shareData.putInt("isLiked", 1);
			// getView runs on the UI thread, so this Handler is bound to the main looper. The
			// runnable receives the label and runs 1000 ms later.
			new Handler().postDelayed(new HideTextViewRunnable(praiseCountText), 1000);
		}
		else
		{
			ownVideoHolder.collectionLayout.setImageResource(R.drawable.dianzan);
			ownVideoHolder.collectionLayout.setOnClickListener(new ShareArticleAltToggleListener(this));
		} 
    	
	    // The two count labels get listeners, and the comment and like counts each receive a
	    // separate class.
	    ownVideoHolder.collectCountText.setOnClickListener(new OwnVideoHeaderLikesTabListener(this));
	    ownVideoHolder.commentCountText.setOnClickListener(new OwnVideoHeaderCommentsTabListener(this));
	    
	    // A video header uses only the first attachment. If the key is present, the list must be
	    // non-null and non-empty, or get(0) throws.
	    if(this.shareData.containsKey("attachmentList")){
	    	ArrayList<SharePicData> shareList = this.shareData.getParcelableArrayList("attachmentList");
	    	SharePicData shareUrlData = shareList.get(0);
	    	ownVideoHolder.shareUrl = shareUrlData.getFileUrl();
	    	ownVideoHolder.shareTitle = shareUrlData.getThumbImage();
	        // An empty thumbnail URL skips loading. An exception from displayImage is ignored, and
	        // the image view keeps whatever it showed before.
	        if(!ownVideoHolder.shareTitle.equals("")){
				try{
					this.imageLoader.displayImage(
					  ownVideoHolder.shareTitle,
					  ownVideoHolder.collectionStatus,
					  this.pictureOptions);
				}
				catch(final Exception error){
				}
		    }
	    	// The click listener receives the attachment's file URL.
	    	ownVideoHolder.collectionStatus.setOnClickListener(new ShareImageClickListener(this,ownVideoHolder.shareUrl));
	    }
	    
	    
	    // If attachmentList is absent, shareTitle and shareUrl are not set in this bind, so the
	    // listener gets the holder's earlier values, which are null for a newly created holder.
	    ownVideoHolder.commentLayout.setOnClickListener(new OwnVideoHeaderShareClickListener(this,ownVideoHolder.shareTitle,ownVideoHolder.shareUrl));
	    ownVideoHolder.avatar.setOnClickListener(new ShareAuthorAlbumListener(this));
	    ownVideoHolder.deleteButton.setOnClickListener(new DeleteShareMenuClickListener(this));
	    // The user name is colored from the userNameColor string through CommonUtils.parseColor.
	    ownVideoHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.shareData.getString("userNameColor")));
	  	// A missing isCrown key gives 0, so the crown stays hidden.
	  	boolean isCrown=this.shareData.getInt("isCrown",0)!=0;
	  	ownVideoHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
    	break;
    }
        case 1:
        {
    		// Another user's picture header. It follows the same steps as the video header, but
    		// adds the picture grid and has no delete button.
    		final ShareCommentViewHolder pictureHolder = shareCommentViewHolder;
    	int userType = this.shareData.getInt("userType");
		com.dormelin.util.CommonUtils.showUserTypeBadge(userType,pictureHolder.userIcon);
        
        if(1==this.tabType){
    		if(this.showActions){
    			pictureHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			pictureHolder.re.setVisibility(View.GONE);
    		}
    	}
    	else{
    		if(this.showLikeActions){
    			pictureHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			pictureHolder.re.setVisibility(View.GONE);
    		}
    	}
    	pictureHolder.commentCountText.setText(this.context.getString(R.string.layout_comment)+" "+this.shareData.getInt("commentnum"));
    	pictureHolder.collectCountText.setText(this.context.getString(R.string.layout_praise)+" "+this.shareData.getInt("likenum"));
        if(1==this.tabType){
        	pictureHolder.bg.setBackgroundResource(R.drawable.pinglunlist);
        	pictureHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        	pictureHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        }
        else{
        	pictureHolder.bg.setBackgroundResource(R.drawable.zanlist);
        	pictureHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        	pictureHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        }
    	if(!this.shareData.getString("shareContent").equals("")){
			final CharSequence spans = com.dormelin.util.CommonUtils.linkify(this.context, this.shareData.getString("shareContent"));  
			pictureHolder.shareContent.setText(spans);  
			pictureHolder.shareContent.setMovementMethod(LinkMovementMethod.getInstance());    
			pictureHolder.shareContent.setVisibility(View.VISIBLE);
    		MediaItem.blockTouch(pictureHolder.shareContent);
    		pictureHolder.shareContent.setOnLongClickListener(new PictureHeaderLongClickListener(this));
    	}
    	else{
    		pictureHolder.shareContent.setVisibility(View.GONE);
    	}
    	pictureHolder.userName.setText(this.shareData.getString("userName"));
    	pictureHolder.date.setText(this.shareData.getString("createTime"));
		 	
    	final String avatarUrl =  this.shareData.getString("avatar");
    	
	    if(!avatarUrl.equals("")){
			try{
				this.imageLoader.displayImage(
				  avatarUrl,
				  pictureHolder.avatar,
				  this.avatarOptions);
			}
			catch(final Exception error){
			   this.imageLoader.displayImage("drawable://2130838488",pictureHolder.avatar,this.avatarOptions);
			}
	    }
	    else{
	    	this.imageLoader.displayImage("drawable://2130838488",pictureHolder.avatar,this.avatarOptions);
	    }
	    
	    pictureHolder.collectCountText.setOnClickListener(new PictureHeaderLikesTabListener(this));
	    pictureHolder.commentCountText.setOnClickListener(new PictureHeaderCommentsTabListener(this));
	    
	    // Same three isLiked states as the video header, with this kind's own listener classes.
	    int isLiked = this.shareData.getInt("isLiked");

		if(isLiked == 1)
		{
			pictureHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			pictureHolder.collectionLayout.setOnClickListener(new ShareArticleClickListener(this));
		}
		else if(isLiked == 2)
		{
		
			TextView praiseCountText = new TextView(context);
			praiseCountText.setText("+1");
			praiseCountText.setId(123456);
			praiseCountText.setTextSize(18);
			praiseCountText.setTextColor(context.getResources().getColor(R.color.praise_text));
			praiseCountText.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
			RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// getLeft() reports the last layout pass, so on a row inflated in this same call it is
			// 0 and the label sits 5dp from the left of ly.
			layoutParams.leftMargin = pictureHolder.collectionLayout.getLeft() + DensityUtil.dpToPx(5);
			
			pictureHolder.ly.addView(praiseCountText, layoutParams);
			Animation alphaAnimation = 
				AnimationUtils.loadAnimation(context,
				R.anim.praise_anim);
			praiseCountText.startAnimation(alphaAnimation);
			pictureHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			pictureHolder.collectionLayout.setOnClickListener(new ShareArticleRefreshClickListener(this));
			// Rewritten to 1 so the "+1" label is added only once, as in the other header kinds.
			this.shareData.putInt("isLiked", 1);
			new Handler().postDelayed(new HideViewRunnable(praiseCountText), 1000);
		}
		else
		{
			pictureHolder.collectionLayout.setImageResource(R.drawable.dianzan);
			pictureHolder.collectionLayout.setOnClickListener(new ShareArticleLoadClickListener(this));
		}

	    // The grid's URL list starts empty on every bind. When there are no attachments, the share
	    // button below receives this empty list.
	    ArrayList<String>  list = new ArrayList<String>();  
	    
	    if(this.shareData.containsKey("attachmentList")){
	    	
			 ArrayList<SharePicData> imageData = new ArrayList<SharePicData>();
             ArrayList<SharePicData> shareList = this.shareData.getParcelableArrayList("attachmentList");
    	    if(shareList != null)
    	    {
    	    	for(SharePicData share:shareList)
    	    	{		
    	    		// Only attachments with a non-zero thumbnail width and height are kept. URLs
    	    		// and SharePicData entries are added together, so index i in list and in
    	    		// imageData is the same picture. For example, five attachments, two of them
    	    		// with zero width, leave three of each.
    	    		if((share.getThumbWidth() != 0) && (share.getThumbHeight() != 0))
    	    		{
    	    			list.add(share.getFileUrl());
    	    			
    	    			imageData.add(share);
    	    		}
    	    	}
    		   
    			// Column count from the kept pictures: 1 gives one column; 4 gives two columns
    			// plus 75dp right padding, laying them out 2×2; any other count, including 0,
    			// gives three columns of PictureHelper.cellSize.
    			final int SIZE = list.size();
    			if(SIZE == 1){
    				pictureHolder.gv.setNumColumns(1);
    			}
    			else if (SIZE == 4){
    				pictureHolder.gv.setNumColumns(2);
    		        pictureHolder.gv.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
    		        pictureHolder.gv.setPadding(0, 0, DensityUtil.dpToPx(75), DensityUtil.dpToPx(10));
    			}
    			else{
    		        pictureHolder.gv.setNumColumns(3);
    		        pictureHolder.gv.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
    		    }
    		    // One SharePicAdapter is created per holder and reused. imageData is a new list on
    		    // every bind, so when the adapter already holds pictures the reference check
    		    // always differs and the pictures are replaced.
    		    if(pictureHolder.picAdapter == null){
    		    	pictureHolder.picAdapter = new SharePicAdapter(context,imageData);
    		    }
    		    else if(pictureHolder.picAdapter.getPictures() == null || pictureHolder.picAdapter.getPictures().size() == 0){
    		    	pictureHolder.picAdapter.setPictures(imageData);
    		    }
    		    else if(pictureHolder.picAdapter.getPictures() != imageData){
    		    	pictureHolder.picAdapter.setPictures(imageData);
    		    }
    	
    		    // The grid gets the adapter and is notified, so the pictures appear even when only
    		    // setPictures ran.
    		    pictureHolder.gv.setAdapter(pictureHolder.picAdapter);
    		    pictureHolder.picAdapter.notifyDataSetChanged();
    		    // The grid click listener receives the filtered URL list. Because list and
    		    // imageData were built in step, a grid position is also the index into list.
    		    pictureHolder.gv.setOnItemClickListener(new CommentItemClickListener(this,list));
    	    }	
	    }
	    
	    // The share button's listener receives the same filtered URL list, which is empty when
	    // there are no attachments.
	    pictureHolder.commentLayout.setOnClickListener(new PermissionButtonClickListener(this,list));
	    pictureHolder.avatar.setOnClickListener(new OpenUserAlbumListener(this));
	    pictureHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.shareData.getString("userNameColor")));
	  	boolean isCrown=this.shareData.getInt("isCrown",0)!=0;
	  	pictureHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
	  	
    	break;
    }
        // Another user's video header. It matches kind 4 except that the thumbnail view is
        // videoImg and there is no delete button.
        case 0:
        {
    		final ShareItemViewHolder videoHolder = shareItemViewHolder;
    	
    	int userType = this.shareData.getInt("userType");
		com.dormelin.util.CommonUtils.showUserTypeBadge(userType,videoHolder.userIcon);
    		
        if(1==this.tabType){
    		if(this.showActions){
    			videoHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			videoHolder.re.setVisibility(View.GONE);
    		}
    	}
    	else{
    		if(this.showLikeActions){
    			videoHolder.re.setVisibility(View.VISIBLE);
    		}
    		else{
    			videoHolder.re.setVisibility(View.GONE);
    		}
    	}
    	videoHolder.commentCountText.setText(this.context.getString(R.string.layout_comment)+" "+this.shareData.getInt("commentnum"));
    	videoHolder.collectCountText.setText(this.context.getString(R.string.layout_praise)+" "+this.shareData.getInt("likenum"));
        if(1==this.tabType){
        	videoHolder.bg.setBackgroundResource(R.drawable.pinglunlist);
        	videoHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        	videoHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        }
        else{
        	videoHolder.bg.setBackgroundResource(R.drawable.zanlist);
        	videoHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
        	videoHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.black));
        }
    	if(!this.shareData.getString("shareContent").equals("")){
			final CharSequence spans = com.dormelin.util.CommonUtils.linkify(this.context, this.shareData.getString("shareContent"));  
			videoHolder.shareContent.setText(spans);  
			videoHolder.shareContent.setMovementMethod(LinkMovementMethod.getInstance());    
			videoHolder.shareContent.setVisibility(View.VISIBLE);
    		MediaItem.blockTouch(videoHolder.shareContent);
    		videoHolder.shareContent.setOnLongClickListener(new VideoHeaderLongClickListener(this));
    	}
    	else{
    		videoHolder.shareContent.setVisibility(View.GONE);
    	}
    	videoHolder.userName.setText(this.shareData.getString("userName"));
    	videoHolder.date.setText(this.shareData.getString("createTime"));
		 	
    	final String avatarUrl =  this.shareData.getString("avatar");
    	
	    if(!avatarUrl.equals("")){
			try{
				this.imageLoader.displayImage(
				  avatarUrl,
				  videoHolder.avatar,
				  this.avatarOptions);
			}
			catch(final Exception error){
			   this.imageLoader.displayImage("drawable://2130838488",videoHolder.avatar,this.avatarOptions);
			}
	    }
	    else{
	    	this.imageLoader.displayImage("drawable://2130838488",videoHolder.avatar,this.avatarOptions);
	    }
	    
	    int isLiked = this.shareData.getInt("isLiked");

		if(isLiked == 1)
		{
			videoHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			videoHolder.collectionLayout.setOnClickListener(new ShareArticleRetryClickListener(this));
		}
		else if(isLiked == 2)
		{
		
			TextView praiseCountText = new TextView(context);
			praiseCountText.setText("+1");
			praiseCountText.setId(123456);
			praiseCountText.setTextSize(18);
			praiseCountText.setTextColor(context.getResources().getColor(R.color.praise_text));
			praiseCountText.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
			RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Positioned from the button's left edge like the picture header, so the same rule
			// applies: getLeft() is 0 before the row's first layout.
			layoutParams.leftMargin = videoHolder.collectionLayout.getLeft() + DensityUtil.dpToPx(5);
			
			videoHolder.ly.addView(praiseCountText, layoutParams);
			Animation alphaAnimation = 
				AnimationUtils.loadAnimation(context,
				R.anim.praise_anim);
			praiseCountText.startAnimation(alphaAnimation);
			videoHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
			videoHolder.collectionLayout.setOnClickListener(new ShareArticleReloadListener(this));
			// Rewritten to 1 so later binds show the static liked icon instead of another label.
			this.shareData.putInt("isLiked", 1);
			new Handler().postDelayed(new VideoHeaderHideLikeLabelRunnable(praiseCountText), 1000);
		}
		else
		{
			videoHolder.collectionLayout.setImageResource(R.drawable.dianzan);
			videoHolder.collectionLayout.setOnClickListener(new ShareArticleAltCloseListener(this));
		}

	    videoHolder.commentCountText.setOnClickListener(new VideoHeaderCommentsTabListener(this));
	    videoHolder.collectCountText.setOnClickListener(new VideoHeaderLikesTabListener(this));
	    
	    // Only the first attachment is used. Its thumbnail goes into videoImg and its file URL
	    // goes to the click listener.
	    if(this.shareData.containsKey("attachmentList")){
	    	ArrayList<SharePicData> shareList = this.shareData.getParcelableArrayList("attachmentList");
	    	SharePicData shareUrlData = shareList.get(0);
	    	videoHolder.shareUrl = shareUrlData.getFileUrl();
	    	videoHolder.shareTitle = shareUrlData.getThumbImage();
	        if(!videoHolder.shareTitle.equals("")){
				try{
					this.imageLoader.displayImage(
					  videoHolder.shareTitle,
					  videoHolder.videoImg,
					  this.pictureOptions);
				}
				catch(final Exception error){
				}
		    }
	    	videoHolder.videoImg.setOnClickListener(new ShareUrlCopyListener(this,videoHolder.shareUrl));
	    }
	    
	    
	    // The share button gets the thumbnail and file URLs. As in kind 4, these are the holder's
	    // earlier values if attachmentList is absent.
	    videoHolder.commentLayout.setOnClickListener(new ShareTitleLinkClickListener(this,videoHolder.shareTitle,videoHolder.shareUrl));
	    videoHolder.avatar.setOnClickListener(new ShareAuthorProfileListener(this));
	    videoHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.shareData.getString("userNameColor")));
	  	boolean isCrown=this.shareData.getInt("isCrown",0)!=0;
	  	videoHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
	  	
    	break;
    }
        // Like row for likes.get(position). The holder has no content or ly, and this binding uses
        // neither.
        case 3:
        {
        	final CommentViewHolder likeHolder = commentViewHolder;
        	// userType stays 0 if reading it throws, so a bad entry still gets a badge instead of
        	// breaking the bind.
        	int userType = 0;
        	try{
        	  userType = this.likes.get(position).getUserType();
        	}
        	catch(Exception e){}
    		com.dormelin.util.CommonUtils.showUserTypeBadge(userType,likeHolder.userIcon);
        							
    		likeHolder.userName.setText(this.likes.get(position).getUserName());
    		// A blank createTime sets an empty string, not nothing, so a recycled row does not
    		// keep the previous liker's date.
    		if(!com.dormelin.util.CommonUtils.isBlank(this.likes.get(position).getCreateTime())){
    	    	likeHolder.date.setText(this.likes.get(position).getCreateTime());
    		}
    		else{
    			likeHolder.date.setText("");
    		}
    		 	
        	// getAvatar must be non-null, because equals is called on it. An empty string falls
        	// back to the fixed drawable.
        	final String avatarUrl =  this.likes.get(position).getAvatar();
        	
    	    if(!avatarUrl.equals("")){
    			try{
    				this.imageLoader.displayImage(
    				  avatarUrl,
    				  likeHolder.avatar,
    				  this.avatarOptions);
    			}
    			catch(final Exception error){
    			   this.imageLoader.displayImage("drawable://2130838488",likeHolder.avatar,this.avatarOptions);
    			}
    	    }
    	    else{
    	    	this.imageLoader.displayImage("drawable://2130838488",likeHolder.avatar,this.avatarOptions);
    	    }
    	    // The avatar listener receives the row position, so it can find the same LikeData
    	    // entry.
    	    likeHolder.avatar.setOnClickListener(new LikeClickListener(this,position));
    	    likeHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.likes.get(position).getUserNameColor()));
    	  	boolean isCrown=this.likes.get(position).getIsCrown()!=0;
    	  	likeHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
    	  	
        	break;
        }
        // Comment row for comments.get(position). It reads the entry several times, so the list
        // must not change while the row is bound.
        case 2:
        {
        	final CommentViewHolder commentHolder = commentViewHolder;
        	
        	com.dormelin.util.CommonUtils.showUserTypeBadge(this.comments.get(position).getUserType(),commentHolder.userIcon);
      		commentHolder.date.setText(this.comments.get(position).getCreateTime());
      		String commentText="";
      		String userName=this.comments.get(position).getUserName();
      		String replyToName=this.comments.get(position).getReplyToUserName();
      		// A non-null, non-empty reply target formats the text as the reply string, a space,
      		// the target name, " : " and the comment. Without a target, the comment text is shown
      		// alone.
      		if(this.comments.get(position).getReplyToUserName()!=null && !this.comments.get(position).getReplyToUserName().equals("")){
	      		commentHolder.userName.setText(userName);
	      		commentText=this.context.getString(R.string.src_reply)+" "+replyToName+" : "+this.comments.get(position).getCommentContent();
	      		commentHolder.content.setText(commentText);
	      		// The span is placed on a plain copy of the text. start skips the reply string and
	      		// its space, and end adds the name length. For example, a 5-character reply string
	      		// and a 3-character name give start 6 and end 9, so only the name is colored
	      		// dialcolor.
	      		SpannableStringBuilder style=new SpannableStringBuilder(commentHolder.content.getText().toString());     
	      		ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.dialcolor));
	      	    int start=(this.context.getString(R.string.src_reply)+" ").length();
	      	    int end=start+replyToName.length();
	      	    style.setSpan(redSpan, start, end,SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);    
	      	    commentHolder.content.setText(style);
      		}
      		else{
          		commentHolder.userName.setText(userName);
          		commentText=this.comments.get(position).getCommentContent();
          		commentHolder.content.setText(commentText);
      		}
      		// The crown and the user-name color come from the comment entry, not from shareData.
      		boolean isCrown=this.comments.get(position).getIsCrown()!=0;
      	  	commentHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
    		commentHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.comments.get(position).getUserNameColor()));
      	  	
        	final String avatarUrl =  this.comments.get(position).getAvatar();
    	    // getAvatar must be non-null. An empty string or an exception thrown by displayImage
    	    // shows the fixed drawable.
    	    if(!avatarUrl.equals("")){
    			try{
    				this.imageLoader.displayImage(
    				  avatarUrl,
    				  commentHolder.avatar,
    				  this.avatarOptions);
    			}
    			catch(final Exception error){
    			   this.imageLoader.displayImage("drawable://2130838488",commentHolder.avatar,this.avatarOptions);
    			}
    	    }
    	    else{
    	    	this.imageLoader.displayImage("drawable://2130838488",commentHolder.avatar,this.avatarOptions);
    	    }
    	    // Both listeners receive the row position, so they index the same comments entry. ly
    	    // exists only in the comment-row layout.
    	    commentHolder.avatar.setOnClickListener(new CommentAuthorClickListener(this,position));
    	    commentHolder.ly.setOnClickListener(new CommentMenuClickListener(this,position));
        	break;
        }
        // The author's picture header. It combines the grid binding of kind 1 with the
        // right-aligned "+1" label and the delete button of kind 4.
        case 5:
        {
    		final ShareItemGridViewHolder ownPictureHolder = shareItemGridViewHolder;
    	int userType = this.shareData.getInt("userType");
		com.dormelin.util.CommonUtils.showUserTypeBadge(userType,ownPictureHolder.userIcon);
        	if(1==this.tabType){
        		if(this.showActions){
        			ownPictureHolder.re.setVisibility(View.VISIBLE);
        		}
        		else{
        			ownPictureHolder.re.setVisibility(View.GONE);
        		}
        	}
        	else{
        		if(this.showLikeActions){
        			ownPictureHolder.re.setVisibility(View.VISIBLE);
        		}
        		else{
        			ownPictureHolder.re.setVisibility(View.GONE);
        		}
        	}
	    	ownPictureHolder.commentCountText.setText(this.context.getString(R.string.layout_comment)+" "+this.shareData.getInt("commentnum"));
	    	ownPictureHolder.collectCountText.setText(this.context.getString(R.string.layout_praise)+" "+this.shareData.getInt("likenum"));
            if(1==this.tabType){
            	ownPictureHolder.bg.setBackgroundResource(R.drawable.pinglunlist);
            	ownPictureHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.black));
            	ownPictureHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
            }
            else{
            	ownPictureHolder.bg.setBackgroundResource(R.drawable.zanlist);
            	ownPictureHolder.commentCountText.setTextColor(this.context.getResources().getColor(R.color.grgray));
            	ownPictureHolder.collectCountText.setTextColor(this.context.getResources().getColor(R.color.black));
            }
            
	    	if(!this.shareData.getString("shareContent").equals("")){
				final CharSequence spans = com.dormelin.util.CommonUtils.linkify(this.context, this.shareData.getString("shareContent"));  
				ownPictureHolder.shareContent.setText(spans);  
				ownPictureHolder.shareContent.setMovementMethod(LinkMovementMethod.getInstance());    
				ownPictureHolder.shareContent.setVisibility(View.VISIBLE);
	    		MediaItem.blockTouch(ownPictureHolder.shareContent);
	    		ownPictureHolder.shareContent.setOnLongClickListener(new CopyShareContentLongClickListener(this));
	    	}
	    	else{
	    		ownPictureHolder.shareContent.setVisibility(View.GONE);
	    	}
	    	ownPictureHolder.userName.setText(this.shareData.getString("userName"));
	    	ownPictureHolder.date.setText(this.shareData.getString("createTime"));
	    	
	    	ownPictureHolder.userName.setTextColor(com.dormelin.util.CommonUtils.parseColor(this.shareData.getString("userNameColor")));
	    	boolean isCrown=this.shareData.getInt("isCrown",0)!=0;
	    	ownPictureHolder.crown.setVisibility(isCrown?View.VISIBLE:View.GONE);
	    	
	    	final String avatarUrl =  this.shareData.getString("avatar");
	    	
		    if(!avatarUrl.equals("")){
				try{
					this.imageLoader.displayImage(
					  avatarUrl,
					  ownPictureHolder.avatar,
					  this.avatarOptions);
				}
				catch(final Exception error){
				   this.imageLoader.displayImage("drawable://2130838488",ownPictureHolder.avatar,this.avatarOptions);
				}
		    }
		    else{
		    	this.imageLoader.displayImage("drawable://2130838488",ownPictureHolder.avatar,this.avatarOptions);
		    }
		    
		    ownPictureHolder.collectCountText.setOnClickListener(new OwnPictureHeaderLikesTabListener(this));
		    ownPictureHolder.commentCountText.setOnClickListener(new OwnPictureHeaderCommentsTabListener(this));   
		    
		    // Same three isLiked states, with this kind's own listener classes.
		    int isLiked = this.shareData.getInt("isLiked");

			if(isLiked == 1)
			{
				ownPictureHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
				ownPictureHolder.collectionLayout.setOnClickListener(new ShareArticleOpenListener(this));
			}
			else if(isLiked == 2)
			{
			
				TextView praiseCountText = new TextView(context);
				praiseCountText.setText("+1");
				praiseCountText.setId(123456);
				praiseCountText.setTextSize(18);
				praiseCountText.setTextColor(context.getResources().getColor(R.color.praise_text));
				praiseCountText.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
				RelativeLayout.LayoutParams layoutParams = 
					new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.rightMargin = DensityUtil.dpToPx(55);
				
				ownPictureHolder.ly.addView(praiseCountText, layoutParams);
				Animation alphaAnimation = 
					AnimationUtils.loadAnimation(context,
					R.anim.praise_anim);
				praiseCountText.startAnimation(alphaAnimation);
				ownPictureHolder.collectionLayout.setImageResource(R.drawable.dianzanhou);
				ownPictureHolder.collectionLayout.setOnClickListener(new ShareArticleCloseListener(this));
				// Rewritten to 1 so the label and animation happen once per post.
				this.shareData.putInt("isLiked", 1);
				new Handler().postDelayed(new OwnPictureHeaderHideLikeLabelRunnable(praiseCountText), 1000);
			}
			else
			{
				ownPictureHolder.collectionLayout.setImageResource(R.drawable.dianzan);
				ownPictureHolder.collectionLayout.setOnClickListener(new ShareArticleAltOpenListener(this));
			}
			
		    ArrayList<String>  list = new ArrayList<String>();  
		    
		    // Same filtering as kind 1: only attachments with non-zero thumbnail width and height
		    // make it into list and imageData. Here the column setup runs even when the parcelable
		    // list is null, and then it sees SIZE 0 and uses three columns.
		    if(this.shareData.containsKey("attachmentList")){
		    	
				 ArrayList<SharePicData> imageData = new ArrayList<SharePicData>();
	             ArrayList<SharePicData> shareList = this.shareData.getParcelableArrayList("attachmentList");
	    	    if(shareList != null)
	    	    {
	    	    	for(SharePicData share:shareList)
	    	    	{		
	    	    		if((share.getThumbWidth() != 0) && (share.getThumbHeight() != 0))
	    	    		{
	    	    			list.add(share.getFileUrl());
	    	    			
	    	    			imageData.add(share);
	    	    		}
	    	    	}
	    	    }
	    		   
    			final int SIZE = list.size();
    			if(SIZE == 1){
    				ownPictureHolder.gv.setNumColumns(1);
    			}
    			else if (SIZE == 4){
    				ownPictureHolder.gv.setNumColumns(2);
    		        ownPictureHolder.gv.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
    		        ownPictureHolder.gv.setPadding(0, 0, DensityUtil.dpToPx(75), DensityUtil.dpToPx(10));
    			}
    			else{
    		        ownPictureHolder.gv.setNumColumns(3);
    		        ownPictureHolder.gv.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
    		    }
    		    // The holder field named shareData holds the grid's SharePicAdapter, not a Bundle.
    		    // It is created once and its pictures are replaced on each rebind, as in kind 1.
    		    if(ownPictureHolder.shareData == null){
    		    	ownPictureHolder.shareData = new SharePicAdapter(context,imageData);
    		    }
    		    else if(ownPictureHolder.shareData.getPictures() == null || ownPictureHolder.shareData.getPictures().size() == 0){
    		    	ownPictureHolder.shareData.setPictures(imageData);
    		    }
    		    else if(ownPictureHolder.shareData.getPictures() != imageData){
    		    	ownPictureHolder.shareData.setPictures(imageData);
    		    }
    	
    		    ownPictureHolder.gv.setAdapter(ownPictureHolder.shareData);
    		    ownPictureHolder.shareData.notifyDataSetChanged();
    		    // The grid click listener receives the filtered URL list, whose indexes match the
    		    // grid positions.
    		    ownPictureHolder.gv.setOnItemClickListener(new ShareImageItemClickListener(this,list));
		    }
		    
		    // The share button gets the same filtered URL list, and the delete button gets this
		    // kind's own listener.
		    ownPictureHolder.commentLayout.setOnClickListener(new ShareToFriendsListener(this,list));
	    	ownPictureHolder.avatar.setOnClickListener(new OwnPictureHeaderAuthorAlbumListener(this));	
		    ownPictureHolder.deleteButton.setOnClickListener(new OwnPictureHeaderDeleteClickListener(this));
		    
        	break;
        }
      // Not reached, since getItemViewType only returns 0 to 5.
      default:
        break;
    }
    
    return convertView;
    
  }
  
  /**
   * type 1 posts to likeUrl and any other value to cancelLikeUrl. A guest gets the login prompt
   * and a null token gets the src_datalose toast, and neither sends a request. The reply is
   * handled by LikeShareCallback, which receives the adapter and the type.
   */
  public final void praiseArticle(String shareDataId,int type)
  {
    if(!AppConfig.isGuest){
      if (AppConfig.token != null){
	      DeviceInfo di=new DeviceInfo();
	      final RequestParams params = new RequestParams();
	      JSONObject jobj = new JSONObject();
	      try{
		    // The request body is a JSON string with a single shareArticleId field, sent as the
		    // "data" parameter.
		    jobj.put("shareArticleId", shareDataId);
		    params.put("data",jobj.toString()); 
		    // The token parameter encodes the session token and the device id joined by "@". For
		    // example, token t and device id d are encoded as "t@d".
		    params.put("token", TokenEncoder.encode(AppConfig.token + "@" + di.getDeviceId()));
		    params.toString();
		    String URL;
		    if(type==1){
		    	URL=ApiUrls.likeUrl;
		    }
		    else{
		    	URL=ApiUrls.cancelLikeUrl;
		    }
		    // postWithTag uses the adapter's context. If building the JSON or the parameters
		    // throws, the catch prints the trace and no request is sent.
		    HttpUtils.postWithTag(this.context, URL, params, new LikeShareCallback(this,type));
	      }
	      catch(Exception e){
			e.printStackTrace();
	      }
      }
      else {
	    // Reached when the session token is null: the user sees the src_datalose message and
	    // nothing is sent.
	    Toast.makeText(this.context, context.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
      }
    }
    else{
      // Guests are sent to the login prompt before the token is ever checked.
      LoginPrompt.getInstance().showLoginPrompt(this.context);
    }
  }

  /**
   * Unlike praiseArticle, this does not check AppConfig.isGuest and only needs a non-null
   * account. The row position goes to the callback along with the request for the comment id.
   */
  static void postCommentRequest(CommentAdapter adapter, String commentId, int position)
  {
    if (AppConfig.token != null){
      DeviceInfo di=new DeviceInfo();
      final RequestParams params = new RequestParams();
      JSONObject jobj = new JSONObject();
      try{
        // The token parameter is built the same way as in praiseArticle, from the token and device
        // id joined by "@".
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + di.getDeviceId()));
        jobj.put("shareArticleCommentId", commentId);
        params.put("data",jobj.toString());
        // The body holds a single shareArticleCommentId field. DeleteCommentCallback handles the
        // reply.
        HttpUtils.postWithTag(adapter.context, ApiUrls.commentRequestUrl, params, new DeleteCommentCallback(adapter,position));
      }
      catch(Exception e){
        new StringBuilder("\u51fa\u9519").append(e);
        e.printStackTrace();
      }
    }
    else {
      // With no session token, the src_datalose toast is shown and nothing is sent.
      Toast.makeText(adapter.context, adapter.context.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Posts the post id to articleRequestUrl with the same token scheme as praiseArticle. Like
   * postCommentRequest, it checks only for a non-null token and not AppConfig.isGuest, and the
   * reply goes to DeleteShareCallback, which receives only the adapter.
   */
  static void postArticleRequest(CommentAdapter adapter, String shareDataId)
  {
    if (AppConfig.token != null){
      DeviceInfo di=new DeviceInfo();
      final RequestParams params = new RequestParams();
      JSONObject jobj = new JSONObject();
      try{
        jobj.put("shareArticleId", shareDataId);
        params.put("data",jobj.toString());
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + di.getDeviceId()));
        // If building the JSON or the parameters throws, the catch below prints the trace and no
        // request is sent.
        HttpUtils.postWithTag(adapter.context, ApiUrls.articleRequestUrl, params, new DeleteShareCallback(adapter));
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
    else {
      // With no session token, the src_datalose toast is shown and nothing is sent.
      Toast.makeText(adapter.context, adapter.context.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
    }
  }
}
