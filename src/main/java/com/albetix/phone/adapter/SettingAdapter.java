/*
 * Shows a settings list in a RecyclerView and picks one of four holder classes for each row from
 * the bean's id and its last-row flag. getItemViewType and onCreateViewHolder map those to
 * layouts, and onBindViewHolder dispatches on the holder's class. The Vh and Vh2 rows report taps
 * through one shared click listener that reads the row position from the view tag. The two switch
 * rows react to toggles instead: one keeps a per-user lock flag in SpUtil and can remove
 * lockUpdateBean from the list, and the other keeps the "PushStatus" flag and may ask for the
 * notification permission.
 */
package com.albetix.phone.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ProcessResultUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; VERSION and
     * caCheClear both get a Vh2 holder, and LOCKSETTINGS and PUSHETTINGS inflate the same switch
     * layout.
     */
    private static final int NORMAL = 0;
    private static final int caCheClear = 1;
    private static final int VERSION = 2;
    private static final int LAST = 3;
    private static final int LOCKSETTINGS = 4;
    private static final int PUSHETTINGS = 5;

    private List<SettingBean> mList;
    private LayoutInflater mInflater;
    private String mVersionString;
    private String mCacheString;
    private com.albetix.phone.interfaces.OnItemClickListener<SettingBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;
    /**
     * The row that is taken out of mList when the lock switch is turned off; it stays null until
     * setLockUpdateBean is called.
     */
    private SettingBean lockUpdateBean;
    ProcessResultUtil mProcessResultUtil;

    public SettingAdapter(Context context, List<SettingBean> list, String versionString, String cacheString) {
        // The context is cast to AbsActivity, so the adapter can only be built with an
        // AbsActivity; any other Context throws ClassCastException here.
        mProcessResultUtil = new ProcessResultUtil((AbsActivity) context);
        mList = list;
        mVersionString = versionString;
        mCacheString = cacheString;
        mInflater = LayoutInflater.from(context);
        // One listener instance is shared by every Vh and Vh2 row; it reads the position that
        // setData stored in the view tag, so a row that has never been bound, and so has no tag,
        // is ignored.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    // The tag is rewritten on every bind, so after recycling it still matches the
                    // row that is currently shown.
                    SettingBean bean = mList.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }

            }
        };

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so ids 16 and 18 win over the last-row flag, and a last-row
        // bean with id 2113 or 2115 gets the LAST layout rather than a switch row.
        SettingBean bean = mList.get(position);
        if (bean.getId() == 16) {
            return VERSION;
        } else if (bean.getId() == 18) {
            return caCheClear;
        } else if (bean.isLast()) {
            return LAST;
        } else if (bean.getId() == 2113) {
            return LOCKSETTINGS;
        } else if (bean.getId() == 2115) {
            return PUSHETTINGS;
        }
        return NORMAL;
    }

    public List<SettingBean> getList() {
        return mList;
    }

    public SettingBean getLockUpdateBean() {
        return lockUpdateBean;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, not on viewType; anything that is not Vh, Vh3 or VhPush
        // is cast to Vh2, which covers both the cache row and the version row.
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        } else if (holder instanceof Vh3) {
            ((Vh3) holder).setData(mList.get(position), position);
        } else if (holder instanceof VhPush) {
            ((VhPush) holder).setData(mList.get(position), position);
        } else {
            ((Vh2) holder).setData(mList.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == caCheClear) {
            return new Vh2(mInflater.inflate(R.layout.item_setting_0, parent, false));
        } else if (viewType == VERSION) {
            return new Vh2(mInflater.inflate(R.layout.item_setting_1, parent, false));
        } else if (viewType == LAST) {
            return new Vh(mInflater.inflate(R.layout.item_setting_2, parent, false));
        } else if (viewType == LOCKSETTINGS) {
            return new Vh3(mInflater.inflate(R.layout.item_setting_3, parent, false));
        } else if (viewType == PUSHETTINGS) {
            return new VhPush(mInflater.inflate(R.layout.item_setting_3, parent, false));
        }
        return new Vh(mInflater.inflate(R.layout.item_setting, parent, false));
    }

    public void setOnItemClickListener(com.albetix.phone.interfaces.OnItemClickListener<SettingBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * This only stores the text; the cache row shows it the next time it is bound, for example
     * after a notify call.
     */
    public void setCacheString(String cacheString) {
        mCacheString = cacheString;
    }

    public void setLockUpdateBean(SettingBean lockUpdateBean) {
        this.lockUpdateBean = lockUpdateBean;
    }

    public class Vh2 extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mText;


        public Vh2(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mText = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // Only ids 16 and 18 get a Vh2, so id 18 shows the cache text and the id 16 row shows
            // the version text.
            if (bean.getId() == 18) {
                mText.setText(mCacheString);
            } else {
                mText.setText(mVersionString);
            }
        }


    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mgright;


        public Vh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mgright = (ImageView) itemView.findViewById(R.id.imgright);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // Only id 113 touches the right image. It shows the selected mark when the default
            // locale's string contains the bean's locale string, for example en_US contains en;
            // otherwise resource 0 clears the image.
            if (bean.getId() == 113) {
                if (Locale.getDefault().toString().contains(bean.getLanguageLocal().toString())) {
                    mgright.setImageResource(R.mipmap.selectedlanguage);
                } else {
                    mgright.setImageResource(0);
                }
            }
        }


    }

    public class Vh3 extends RecyclerView.ViewHolder {
        TextView mName;
        Switch switchButton;

        /**
         * No click listener is set on the row, so taps on a lock row never reach mOnClickListener;
         * only the switch reacts.
         */
        public Vh3(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            switchButton = (Switch) itemView.findViewById(R.id.switchButton);
        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // The listener is detached before setChecked so that restoring the stored state during
            // binding does not fire onCheckedChanged.
            switchButton.setOnCheckedChangeListener(null);
            // The flag key is "setLock" plus the current user's id, so each user has a separate
            // lock state, which defaults to false.
            switchButton.setChecked(SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false));
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // While the flag is off, the toggle is handed to the item click listener and
                    // the flag is not written here; while it is on, the toggle turns the lock off.
                    if (!SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false)) {
                        SettingBean clickedBean = mList.get(position);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(clickedBean, position);
                        }
                    } else {
                        // Turning the lock off clears the flag, drops lockUpdateBean from the
                        // list, logs the event with gesture_status 0 and then refreshes the rows.
                        SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                        mList.remove(lockUpdateBean);
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gesture_passwork_click", new HashMap() {
                            {
                                put("gesture_status", 0);
                            }
                        });
                        // Rebinding every row also refreshes the positions that each switch
                        // listener captured, which shift after the removal.
                        notifyDataSetChanged();
                    }
                }
            });
        }


    }


    public class VhPush extends RecyclerView.ViewHolder {
        TextView mName;
        Switch switchButton;

        public VhPush(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            switchButton = (Switch) itemView.findViewById(R.id.switchButton);
        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // The listener is detached for the same reason as in Vh3, so that binding does not
            // write PushStatus.
            switchButton.setOnCheckedChangeListener(null);
            boolean isNotificationEnabled = ActivityUtils.isNotificationEnabled(itemView.getContext());
            boolean pushEnabled = SpUtil.getInstance().getBooleanValue("PushStatus", true);
            // The switch shows on only when the system allows notifications and the stored
            // PushStatus is true. PushStatus defaults to true, so until it is first written the
            // switch follows the system setting alone.
            switchButton.setChecked(isNotificationEnabled && pushEnabled);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on while notifications are blocked reverts it and asks
                    // through a dialog; if notifications are allowed, it just stores true.
                    if (isChecked) {
                        boolean isNotificationEnabled = ActivityUtils.isNotificationEnabled(itemView.getContext());
                        if (!isNotificationEnabled) {
                            // This setChecked(false) re-enters this listener with isChecked false,
                            // which stores PushStatus false before the dialog opens.
                            switchButton.setChecked(false);
                            DialogUitl.showSimpleDialog(itemView.getContext(), WordUtil.getString(R.string.setUpPushTips), new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    // On confirm, the POST_NOTIFICATIONS permission is requested;
                                    // the Runnable handed to ProcessResultUtil stores true and
                                    // turns the switch back on, which re-enters this listener.
                                    mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, new Runnable() {
                                        @Override
                                        public void run() {
                                            SpUtil.getInstance().setBooleanValue("PushStatus", true);
                                            switchButton.setChecked(true);
                                        }
                                    });
                                    // PushStatus is also written true as soon as the request is
                                    // made, without waiting for any result from it.
                                    SpUtil.getInstance().setBooleanValue("PushStatus", true);
                                }
                            });

                        } else {
                            SpUtil.getInstance().setBooleanValue("PushStatus", true);

                        }

                    } else {
                        // Turning the switch off stores false; the switch is already off, so
                        // setChecked(false) fires no further callback.
                        SpUtil.getInstance().setBooleanValue("PushStatus", false);
                        switchButton.setChecked(false);
                    }

                }
            });
        }


    }


}
