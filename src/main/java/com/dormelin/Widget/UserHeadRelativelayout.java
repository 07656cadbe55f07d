/*
 * A composite user head: an avatar image with a type badge, plus coin image and text views that
 * are public and not changed here. The constructor inflates the layout and binds the views.
 * initData loads the avatar through the shared ImageLoader instance and then sets the badge
 * through setUserType.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.dormelin.ble.R;

public class UserHeadRelativelayout extends RelativeLayout {

    public ImageView headImageView ;
    private ImageView typeImageView ;
    /** The "+N coins" check-in hint, shown by the caller. */
    public ImageView coinImage;
    public TextView coinText;
    /** Unread-message badge (R.id.msgNumThis); the caller looks it up on first use. */
    public TextView numberTV;

    public UserHeadRelativelayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With this as the root, the inflated views become children of this layout, so the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.user_head_relativelayout, this);

        headImageView = (ImageView)findViewById(R.id.userHeadImageView);
        typeImageView = (ImageView)findViewById(R.id.userTypeImageView);
        coinImage = (ImageView)findViewById(R.id.coinImage);
        coinText = (TextView)findViewById(R.id.coinText);

    }



    /** Shows the user's avatar and the badge of the given type. */
    public final void initData(String userId, String userName, String avatar, int type)
    {
        // No display options are passed, so the loader's configured defaults decide placeholders
        // and caching.
        ImageLoader.getInstance().displayImage(avatar, headImageView);
        setUserType(type);
    }

    public final void setUserType(int type)
    {
        // Only types 2, 3 and 4 show a badge (owner, coach and official drawables). Types 1 and 5
        // and any other value, such as 0, hide it.
        switch (type)
        {
            case 1:
               typeImageView.setVisibility(View.GONE);
                break;

            case 2:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_owner);
                break;
            case 3:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_coach);
                break;
            case 4:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_official);
                break;
            case 5:
                typeImageView.setVisibility(View.GONE);
                break;
            default:
                typeImageView.setVisibility(View.GONE);
                break;
        }

    }

}
