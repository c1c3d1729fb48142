/*
 * Panel that lists the Bluetooth devices already bonded to the phone and lets the user mark one as
 * the connected toy. scan copies bonded names, or addresses for unnamed devices, into mDevices,
 * which backs the inline adapter; tapping a row stores that name in mConnected and redraws list
 * and title. The choice is only recorded here: bluetoothStatus reports it as an event and closeToy
 * clears it. init must run before scan or closeToy, since both use mBinding.
 */
package com.albetix.phone.lovense;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotra.tata.R;
import com.norrotra.tata.databinding.ViewLayoutLovenseControlToyBinding;
import com.albetix.phone.beauty.BeautyViewHolder;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播前连接蓝牙玩具：扫描已配对的设备，点选一个即连接
 */
public class LovenseControlToyViewHolder extends BeautyViewHolder {

    private ViewLayoutLovenseControlToyBinding mBinding;
    /**
     * Display strings of the last scan; an adapter position indexes straight into this list.
     */
    private final List<String> mDevices = new ArrayList<>();
    /**
     * Null means nothing chosen. Rows are matched by name, so two bonded devices with the same
     * name would both show the connected suffix.
     */
    private String mConnected;

    public LovenseControlToyViewHolder(AppCompatActivity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_layout_lovense_control_toy;
    }

    @Override
    public void init() {
        mBinding = ViewLayoutLovenseControlToyBinding.bind(mContentView);
        mBinding.ivClose.setOnClickListener(v -> hide());
        mBinding.startScan.setOnClickListener(v -> scan());
        // Stopping only hides the progress bar; scan itself finishes within the click.
        mBinding.stopScan.setOnClickListener(v -> mBinding.progressBar.setVisibility(View.GONE));
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.recylerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recylerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(mContext);
                tv.setPadding(DpUtil.dp2px(15), DpUtil.dp2px(10), DpUtil.dp2px(15), DpUtil.dp2px(10));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // plain TextView.
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String name = mDevices.get(position);
                TextView tv = (TextView) holder.itemView;
                // A chosen row reads like "Name (" plus the connected string plus ")"; every other
                // row shows the bare name.
                tv.setText(name.equals(mConnected) ? name + " (" + WordUtil.getString(com.albetix.phone.R.string.live_toy_connected) + ")" : name);
                // The listener is set again on every bind because rows are recycled for other
                // positions.
                tv.setOnClickListener(v -> {
                    mConnected = name;
                    // The whole list is redrawn so the previously chosen row loses its suffix.
                    notifyDataSetChanged();
                    updateTitle();
                });
            }

            @Override
            public int getItemCount() {
                return mDevices.size();
            }
        });
        updateTitle();
    }

    private void scan() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        // Cleared first so repeated scans do not stack duplicates.
        mDevices.clear();
        // Null on hardware without Bluetooth, in which case the list stays empty.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    // Unnamed devices fall back to their hardware address, so every row has text.
                    mDevices.add(device.getName() != null ? device.getName() : device.getAddress());
                }
            } catch (SecurityException e) {
                //
            }
        }
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.recylerView.getAdapter().notifyDataSetChanged();
        // mConnected survives a rescan, so a chosen device stays chosen even when it is absent
        // from the new list.
        updateTitle();
    }

    private void updateTitle() {
        mBinding.title.setText(WordUtil.getString(mConnected != null ? com.albetix.phone.R.string.live_toy_connected : com.albetix.phone.R.string.live_toy_unconnected));
    }

    /**
     * 0 已连接（附设备名），1 未连接
     */
    public ConnectDeviceEvent bluetoothStatus() {
        return mConnected != null ? new ConnectDeviceEvent(0, mConnected) : new ConnectDeviceEvent(1, "");
    }

    /**
     * Forgets the choice; afterwards bluetoothStatus reports code 1 with an empty name.
     */
    public void closeToy() {
        mConnected = null;
        mBinding.recylerView.getAdapter().notifyDataSetChanged();
        updateTitle();
    }
}
