/*
 * A three-tab message popup. onCreateView finds the views, merges the attack and steal messages
 * into allMessages, wires the tab buttons and attaches the adapter on tab 0. setUiBeforShow sets
 * animations and unread hints. onClick switches the adapter's tab, marks that data read and hides
 * its hint, and setTabSelected highlights the chosen tab. The public fields are shared with the
 * adapter, which reads the lists and writes the selected-item fields and dateFormat. onCreateView
 * must run before setUiBeforShow or onClick, because both use the views and adapter it assigns.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.JavaBean.game.GameAttackMessageData;
import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;
import com.dormelin.JavaBean.game.GameStealMessageData;
import com.dormelin.JavaBean.game.GameSystemMessageList;
import com.dormelin.JavaBean.game.NoteData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 游戏消息列表弹窗
 *
 */
public final class MissionMessageDialog extends BaseDialog implements View.OnClickListener {

    private GameAttackMessageData attackData;
    private GameStealMessageData stealData;
    /**
     * Fixed at construction. setUiBeforShow shows the steal hint from this count, not from
     * stealData's read flag.
     */
    private int unreadStealCount;
    private BaseAnimatorSet inAnim = new BounceTopEnter();
    private BaseAnimatorSet outAnim = new SlideBottomExit();
    private RelativeLayout stealLayout, attackLayout, noticeLayout;
    private TextView stealMessageText, attackMessageText, noticeText;
    private ImageView stealHint, attackHint, systemHint;
    private ListView listView;
    private MissionMessageDialog$MissionAdapter adapter;

    /**
     * The merged list for tab 1 is built in onCreateView(). The adapter reads it directly, so it
     * must be complete before setAdapter.
     */
    public ArrayList<GameStealAndAttackMessageData> allMessages = new ArrayList<>();
    public final ArrayList<NoteData> notes;
    public final GameSystemMessageList systemMessages;
    /**
     * Both selected fields are written by the adapter while it renders rows.
     */
    public NoteData selectedNote;
    public GameStealAndAttackMessageData selectedAttackMessage;
    public MissionItemListener messageCache;
    public DateFormat dateFormat;

    /**
     * 消息列表构造函数
     *
     * @param context        ctx
     * @param attackData     攻击消息列表数据
     * @param stealData      偷取消息列表数据
     * @param systemMessages 系统消息数据
     * @param unreadStealCount  偷取未读数目
     */
    public MissionMessageDialog(Context context, GameAttackMessageData attackData, GameStealMessageData stealData,
                                GameSystemMessageList systemMessages, ArrayList<NoteData> notes, int unreadStealCount) {
        // Only references are stored. attackData.getData() must not be null because
        // onCreateView() iterates it. stealData must not be null either, though its getData() may
        // be null or empty.
        super(context);
        this.attackData = attackData;
        this.stealData = stealData;
        this.systemMessages = systemMessages;
        this.notes = notes;
        this.unreadStealCount = unreadStealCount;
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        View view = View.inflate(mContext, R.layout.dialog_game_mission_message, null);

        stealMessageText = (TextView) view.findViewById(R.id.tv_steal_message);
        attackMessageText = (TextView) view.findViewById(R.id.tv_attack_message);
        noticeText = (TextView) view.findViewById(R.id.tv_mission_dialog_notice);
        stealLayout = (RelativeLayout) view.findViewById(R.id.rl_steal_message);
        attackLayout = (RelativeLayout) view.findViewById(R.id.rl_attack_message);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.rl_mission_dialog_notice);
        stealHint = (ImageView) view.findViewById(R.id.ibt_game_steal_message_hint);
        attackHint = (ImageView) view.findViewById(R.id.ibt_game_attack_message_hint);
        systemHint = (ImageView) view.findViewById(R.id.ibt_game_system_message_hint);
        listView = (ListView) view.findViewById(R.id.lv_mission_dialog);
        GameUtils.setDimOnTouch(stealMessageText);
        GameUtils.setDimOnTouch(attackMessageText);
        GameUtils.setDimOnTouch(noticeText);

        dateFormat = GameUtils.createDateFormat();
        // Merges the two lists by taking the newer head each step, so if both inputs are ordered
        // newest first the result is too. Example: attack times [50, 20] and steal times [40, 30,
        // 10] give A50, S40, S30 and A20, and the leftover S10 is appended below. Taking a steal
        // removes it from stealData's own list, so that list shrinks as it is merged.
        for (int i = 0; i < attackData.getData().size(); ++i) {
            String attackMessageCreateTime = attackData.getData().get(i).getCreateTime();
            // The check runs on every iteration, so once the steals run out partway through, the
            // remaining attacks are appended directly.
            if (stealData.getData() == null || stealData.getData().size() == 0) {
                allMessages.add(attackData.getData().get(i));
                continue;
            }
            String stealMessageCreateTime = stealData.getData().get(0).getCreateTime();
            try {
                Date attackMessageDate = dateFormat.parse(attackMessageCreateTime);
                Date stealMessageDate = dateFormat.parse(stealMessageCreateTime);
                long timeAttack = attackMessageDate.getTime();
                long timeSteal = stealMessageDate.getTime();
                if (timeAttack < timeSteal) {
                    GameStealAndAttackMessageData stealMessage = stealData.getData().remove(0);
                    allMessages.add(stealMessage);
                    // 同一条攻击消息继续与下一条偷取消息比较
                    i--;
                } else {
                    allMessages.add(attackData.getData().get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                allMessages.add(attackData.getData().get(i));
            }
        }
        // Steals that are older than every attack, or left after the loop, go at the end in their
        // existing order.
        if (stealData.getData() != null && stealData.getData().size() != 0) {
            for (int i = 0; i < stealData.getData().size(); i++) {
                GameStealAndAttackMessageData stealMessage = stealData.getData().get(i);
                allMessages.add(stealMessage);
            }
        }
        stealMessageText.setOnClickListener(this);
        attackMessageText.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        // The highlight is set to tab 0 to match the adapter's starting tabIndex.
        setTabSelected(0);

        adapter = new MissionMessageDialog$MissionAdapter(this);
        adapter.tabIndex = 0;
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        showAnim(inAnim);
        dismissAnim(outAnim);

        // The attack tab shows both kinds of message, so its hint stays visible until both
        // attackData and stealData are marked read.
        if (attackData.isRead() && stealData.isRead()) {
            attackHint.setVisibility(View.GONE);
        } else {
            attackHint.setVisibility(View.VISIBLE);
        }

        if (unreadStealCount != 0) {
            stealHint.setVisibility(View.VISIBLE);
        } else {
            stealHint.setVisibility(View.GONE);
        }

        if (!systemMessages.isRead()) {
            systemHint.setVisibility(View.VISIBLE);
        } else {
            systemHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attack_message:
                // tabIndex must change before notifyDataSetChanged so the refresh uses the new
                // tab's count and rows. setSelection(0) then scrolls back to the top.
                adapter.tabIndex = 1;
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                setTabSelected(1);
                attackHint.setVisibility(View.GONE);
                attackData.setRead(true);
                // Opening the merged tab marks steals read as well as attacks, matching the
                // attack-hint rule in setUiBeforShow.
                stealData.setRead(true);
                break;

            case R.id.tv_steal_message:
                // The steal button selects tab 0, which the adapter renders from notes.
                setTabSelected(0);
                adapter.tabIndex = 0;
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                stealHint.setVisibility(View.GONE);
                stealData.setRead(true);
                break;

            case R.id.tv_mission_dialog_notice:
                adapter.tabIndex = 2;
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                setTabSelected(2);
                systemHint.setVisibility(View.GONE);
                systemMessages.setRead(true);
                break;

            default:
                break;
        }
    }

    /**
     * Gives the chosen tab the bright background and text color and the other two the dark ones.
     * Any index other than 0, 1 or 2 leaves all colors unchanged.
     */
    private void setTabSelected(int tabIndex) {
        switch (tabIndex) {
            case 0:
                stealLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_bg));
                attackLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                noticeLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                stealMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_textcolor));
                attackMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                noticeText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                break;
            case 1:
                stealLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                attackLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_bg));
                noticeLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                stealMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                attackMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_textcolor));
                noticeText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                break;
            case 2:
                stealLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                attackLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_bg));
                noticeLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_bg));
                stealMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                attackMessageText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_dark_textcolor));
                noticeText.setTextColor(mContext.getResources()
                        .getColor(R.color.game_mission_bright_textcolor));
                break;
            default:
                break;
        }
    }
}
