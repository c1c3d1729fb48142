/*
 * Returns the confirmed command picks as two id lists, system and custom.
 */
package com.albetix.phone.adapter;

import java.util.List;

/**
 * 开播指令选择确认：系统指令id、自定义指令id
 */
public interface OnDialogClickListener {
    void onConfirm(List<String> cmdList, List<String> userCmdList);
}
