/*
 * Renders one of three lists from the owning dialog, chosen by tabIndex: 0 shows notes, 1 shows
 * the merged attack and steal messages, and 2 shows system messages. The adapter reads the
 * dialog's public lists directly, and the dialog sets tabIndex before calling
 * notifyDataSetChanged. While rendering, getView writes dialog.selectedNote,
 * dialog.selectedAttackMessage and dialog.dateFormat, so after a pass they hold values from the
 * last row drawn. Each row's click goes to a MissionItemClickListener built with this adapter and
 * the row position.
 */
package com.dormelin.module.go.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;
import com.dormelin.JavaBean.game.GameSystemMessageList;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.AppConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息列表适配器
 */
@SuppressWarnings("SuspiciousMethodCalls")
final class MissionMessageDialog$MissionAdapter extends BaseAdapter {
    /**
     * 弹窗
     */
    final MissionMessageDialog dialog;

    /**
     * 选中页面
     */
    public int tabIndex = 0;
    /**
     * These fields are shared across all getView calls. If a time fails to parse, timeText is
     * left empty.
     */
    private MissionMessageDialog$MissionAdapter$ViewHolder holder;
    private StringBuffer messageText;
    private GameStealAndAttackMessageData currentAttack;
    private String timeText = "";

    /**
     * Keeps only the dialog reference. The lists are read live on every getCount and getView call.
     */
    MissionMessageDialog$MissionAdapter(MissionMessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Any tabIndex other than 0, 1 or 2 yields 0 rows, so the list shows empty.
        return tabIndex == 0 ? dialog.notes.size() : (tabIndex == 1 ? dialog.allMessages.size() :
                (tabIndex == 2 ? dialog.systemMessages.data.size() : 0));
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position; rows are resolved by
        // position against the dialog's lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new row is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = View.inflate(dialog.mContext, R.layout.lv_game_message, null);
            holder = new MissionMessageDialog$MissionAdapter$ViewHolder(convertView);
            // Sizing and dim-on-touch are applied once per inflated row, because recycled rows
            // keep them.
            AutoUtils.autoSize(convertView);
            GameUtils.setDimOnTouch(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionMessageDialog$MissionAdapter$ViewHolder) convertView.getTag();
        }
        // The badge is hidden first because a recycled row may still show one from an earlier
        // position. Only tab 0 turns it back on.
        holder.mRlItemGameNote.setVisibility(View.GONE);
        switch (tabIndex) {
            case 0:
                dialog.selectedNote = dialog.notes.get(position);
                // When fromUserName is null, the name text is cleared.
                if (dialog.notes.get(position).fromUserName != null) {
                    String name = dialog.notes.get(position).fromUserName;
                    holder.mItemGameMessage.setText(name);
                } else {
                    holder.mItemGameMessage.setText("");
                }
                int count = dialog.notes.get(position).messageCount;
                if (count > 0) {
                    holder.mRlItemGameNote.setVisibility(View.VISIBLE);
                    holder.mTvItemGameNote.setVisibility(View.VISIBLE);
                    // Example: 5 shows "5", 99 shows "99", 150 shows "99+". A count of 0 or less
                    // makes the text invisible, and the badge stays hidden from above.
                    if (count <= 99) {
                        holder.mTvItemGameNote.setText(String.valueOf(count));
                    } else {
                        holder.mTvItemGameNote.setText("99+");
                    }
                } else {
                    holder.mTvItemGameNote.setVisibility(View.INVISIBLE);
                }
                break;

            case 1:
                // A null material name marks an attack entry in the merged list; steal entries
                // take the branch below.
                if (dialog.allMessages.get(position).getMaterialName() == null) {
                    dialog.selectedAttackMessage = dialog.allMessages.get(position);
                    messageText = new StringBuffer();
                    // Rows are numbered from 1, so position 0 reads "1. ".
                    messageText.append((position + 1));
                    messageText.append(". ");
                    messageText.append(dialog.selectedAttackMessage.getUserName() + " ");
                    try {
                        // A fresh parser from GameUtils is stored on the dialog for each row. The
                        // display pattern wraps 月 and 日 in quotes so they print as literal text
                        // after month and day. If parsing fails, the time is empty and "在" runs
                        // straight into the next phrase.
                        dialog.dateFormat = GameUtils.createDateFormat();
                        Date date = dialog.dateFormat.parse(dialog.selectedAttackMessage.getCreateTime());
                        SimpleDateFormat df = new SimpleDateFormat("MM'月'dd'日'HH:mm");
                        timeText = df.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        timeText = "";
                    }
                    messageText.append("在" + timeText);
                    messageText.append("消耗了");
                    messageText.append(dialog.selectedAttackMessage.getEnergyValue());
                    messageText.append("个炸弹");
                    // An owner id of 0 with status 0 means the engine was attacked; any other
                    // status means one engine was captured. A nonzero owner id adds that shelter
                    // ownership was gained.
                    if (dialog.selectedAttackMessage.getOwnerUserId() == 0) {
                        if (dialog.selectedAttackMessage.getAgainstStatus() == 0) {
                            messageText.append("攻击了您的空间引擎");
                        } else {
                            messageText.append("攻占了您的一座空间引擎");
                        }
                    } else {
                        messageText.append("攻占了您的一座空间引擎,获得了避难所的所有权");
                    }
                    messageText.append("(点击查看详情)");
                } else {
                    currentAttack = dialog.allMessages.get(position);
                    try {
                        dialog.dateFormat = GameUtils.createDateFormat();
                        Date date = dialog.dateFormat.parse(currentAttack.getCreateTime());
                        SimpleDateFormat df = new SimpleDateFormat("MM'月'dd'日'HH:mm");
                        timeText = df.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        timeText = "";
                    }
                    messageText = new StringBuffer();
                    messageText.append((position + 1));
                    messageText.append(". ");
                    messageText.append(currentAttack.getUserName() + " ");
                    messageText.append("在" + timeText);
                    // Steal type 0 reports a failed steal and the AppConfig.stealPenalty coin
                    // fine. Any other type reports the stolen amount followed by the material
                    // name.
                    if (currentAttack.getStealType() == 0) {
                        messageText.append("偷取您的领地失败，支付您");
                        messageText.append(AppConfig.stealPenalty);
                        messageText.append("个金币作为罚金");
                    } else {
                        messageText.append("成功偷取了您的");
                        messageText.append(currentAttack.getAmount());
                        messageText.append("个");
                        messageText.append(currentAttack.getMaterialName());
                    }
                    messageText.append("(点击定位避难所)");
                }
                // The StringBuffer is passed as a CharSequence, so the built text is shown as is.
                holder.mItemGameMessage.setText(messageText);
                break;

            case 2:
                GameSystemMessageList.SystemMessage systemMessage =
                        dialog.systemMessages.data.get(position);
                messageText = new StringBuffer();
                messageText.append((position + 1));
                messageText.append(". ");
                messageText.append(systemMessage.messageContent);
                holder.mItemGameMessage.setText(messageText);
                break;

            default:
                break;
        }
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        convertView.setOnClickListener(new MissionItemClickListener(this, position));
        return convertView;
    }
}
