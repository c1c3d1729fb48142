/*
 * An activity that shows a won prize. show() passes a PrizeBean and a gift name as intent extras.
 * main() reads them to fill in the name, amount and icon views, and its close button finishes the
 * activity.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

public class LuckyDrawWinningDialog extends AbsActivity {

    private TextView tvName;
    private ImageView ivIcon;
    private PrizeBean prizeBean;
    private String giftNameStr;
    private TextView tvNum;

    public static void show(Context context, PrizeBean prizeBean,String giftName) {
        Intent intent = new Intent(context, LuckyDrawWinningDialog.class);
        // PrizeBean travels as a Serializable extra and is read back with getSerializableExtra in
        // main().
        intent.putExtra("prizeBean",prizeBean);
        intent.putExtra("giftName",giftName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_luckydrawwinning;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        super.main();
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prizeBean=(PrizeBean)getIntent().getSerializableExtra("prizeBean");
        giftNameStr=getIntent().getStringExtra("giftName");
        tvName=findViewById(R.id.tvName);
        tvNum=findViewById(R.id.tvNum);
        ivIcon=findViewById(R.id.ivIcon);
        tvName.setText(prizeBean.getItem_name());
        // For item type "money", the number is item_num passed through exchangeLocalMoney. For any
        // other type it is the gift name, or the dayunit string when the gift name is null or
        // empty.
        tvNum.setText("money".equals(prizeBean.getItem_type())?AppConfig.getInstance().exchangeLocalMoney(prizeBean.getItem_num(),true):(!TextUtils.isEmpty(giftNameStr)?giftNameStr:WordUtil.getString(R.string.dayunit)));
        ImgLoader.display(prizeBean.getItem_icon(),ivIcon,R.mipmap.icon_default);

    }


}
