// Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat): a message from an agent (none arrive here).
package com.livechatinc.inappchat.models;

public class NewMessageModel {
}
