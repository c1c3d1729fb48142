package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.MessageTypeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MsgCenterActivity extends AbsActivity {

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private BaseQuickAdapter<MessageTypeBean, BaseViewHolder> adapter;
	private ArrayList<MessageTypeBean> mDataList = new ArrayList<>();
	private boolean isLoading;

	public static void forward(Context context,int flag) {
		Intent intent = new Intent(context, MsgCenterActivity.class);
		if(flag > 0)intent.setFlags(flag);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_msgcenter;
	}

	@Override
	public void main() {
		super.main();

		isLoading = false;

		recyclerView = findViewById(R.id.recyclerView);
		
		refreshLayout = findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				LoadData();
			}
		});


		adapter = new BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_type_center) {
			@Override
			public void convert(BaseViewHolder helper, MessageTypeBean item) {

				ImageView icon = helper.getView(R.id.icon);
				TextView title = helper.getView(R.id.title);
				TextView subtitle = helper.getView(R.id.subtitle);
				if(item.getFirst_message() != null){
					String content = "";
					if(!TextUtils.isEmpty(item.getFirst_message().getContent())){
						content = ":" + item.getFirst_message().getContent();
					}
					String message = "";
					if(!TextUtils.isEmpty(item.getFirst_message().getType()) && item.getFirst_message().getType().contentEquals("1")){
						message = WordUtil.getString(R.string.comment_replay_like_des) + content;
					}
					else if(!TextUtils.isEmpty(item.getFirst_message().getType()) && item.getFirst_message().getType().contentEquals("2")){
						message = WordUtil.getString(R.string.comment_replay) + content;
					}
					else if(!TextUtils.isEmpty(item.getFirst_message().getType()) && item.getFirst_message().getType().contentEquals("3")){
						message = WordUtil.getString(R.string.comment_replay_like_video_des) + content;
					}
					else if(!TextUtils.isEmpty(item.getFirst_message().getType()) && item.getFirst_message().getType().contentEquals("4")){
						message = WordUtil.getString(R.string.comment_post_new_video) + content;
					}
					else{
						message = item.getFirst_message().getContent() ;
					}
					subtitle.setText((TextUtils.isEmpty(item.getFirst_message().getName()) ? "" : item.getFirst_message().getName() + " ") + message);
				}
				else{
					if(!TextUtils.isEmpty(item.getType()) && item.getType().contentEquals("0")){
						subtitle.setText(WordUtil.getString(R.string.im_no_sys_msg));
					}
					else{
						subtitle.setText(WordUtil.getString(R.string.no_data));
					}
				}

				TextView unreadCount = helper.getView(R.id.unreadCount);

				title.setText(item.getTitle());
				unreadCount.setText("" + item.getUnread_count());
				ImgLoader.display(item.getIcon(), icon, R.mipmap.ic_default_gametype_nor);
				unreadCount.setVisibility(item.getUnread_count() > 0 ? View.VISIBLE : View.INVISIBLE);
				if(item.getUnread_count() > 99)unreadCount.setText("99+");
			}
		};

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				MessageTypeBean bean = (MessageTypeBean) adapter.getItem(position);
				if(null != bean){
					if(null != bean.getDisplay_type() && bean.getDisplay_type().contentEquals("social")){
						Intent intent = new Intent(mContext, InteractiveMessageActivity.class);
						intent.putExtra("type",bean.getType());
						intent.putExtra("title",bean.getTitle());
						startActivity(intent);
					}
					else{
						Intent intent = new Intent(mContext, SystemMessageActivity.class);
						intent.putExtra("type",bean.getType());
						intent.putExtra("title",bean.getTitle());
						startActivity(intent);
					}
					MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "system_messagetype_click", new HashMap() {{
						put("message_title", bean.getTitle());
					}});
				}
			}
		});

		recyclerView.setAdapter(adapter);
		adapter.setNewData(mDataList);
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
		recyclerView.setLayoutManager(layoutManager);

		BroadcastManager.getInstance(mContext).addAction(MsgCenterActivityUpdateUnreadNumUIUpdate, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String res = intent.getStringExtra("result");
				if(TextUtils.isEmpty(res))return;

				try {
				    Gson gson = new Gson();
					List<MessageTypeBean> resutls = gson.fromJson(res, new TypeToken<List<MessageTypeBean>>(){}.getType());
					mDataList.clear();
					mDataList.addAll(resutls);
					adapter.notifyDataSetChanged();
				}
				catch (Exception e){

				}
			}
		});
		LoadData();
	}

	public void LoadData(){
		if(isLoading)return;

		isLoading = true;
		HttpUtil.getMessageList(new HttpCallback() {
			@Override
			public void onError() {
				super.onError();
				isLoading = false;
				refreshLayout.finishRefresh(true);
			}

			@Override
			public void onSuccess(int code, String msg, String[] info) {
				isLoading = false;
				if(code == 0){
					try {
						BroadcastManager.getInstance(mContext).sendBroadcast(MsgCenterActivityUpdateUnreadNumUIUpdate,Arrays.toString(info));
					}
					catch (Exception e) {

					}
				}
				else{
					ToastUtils.show(msg);
				}
				refreshLayout.finishRefresh(true);
			}
		});
	}

    public static String MsgCenterActivityUpdateUnreadNumUIUpdate = "MsgCenterActivityUpdateUnreadNumUIUpdate";

	@Override
	public void onResume() {
		super.onResume();
		LoadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastManager.getInstance(mContext).destroy(MsgCenterActivityUpdateUnreadNumUIUpdate);
	}
	
}
