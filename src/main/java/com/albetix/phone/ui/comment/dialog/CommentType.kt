/*
 * Labels a comment entry as parent, child or load item, each with a fixed integer role.
 */
package com.albetix.phone.ui.comment.dialog

enum class CommentType(private val roleValue: Int) {
    TYPE_PARENT(0),
    TYPE_CHILD(1),
    TYPE_LOAD(2);

    /**
     * 获取评论类型的类型值
     *
     * @return 角色类型
     */
    fun getRole(): Int {
        return roleValue
    }
}
