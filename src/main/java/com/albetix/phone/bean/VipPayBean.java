/*
 * Mirrors a nested payment response: result carries a token, a data object with a web address, and
 * user info with a balance. Every level is a plain holder with getters and setters and no checks.
 */
package com.albetix.phone.bean;

public class VipPayBean {
    /**
     * Any of result, data and userInfo may be null, so reading the web address or the balance
     * needs a null check at each level.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String token;
        private DataBean data;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class DataBean {
        private String h5WebAddress;

        public String getH5WebAddress() {
            return h5WebAddress;
        }

        public void setH5WebAddress(String h5WebAddress) {
            this.h5WebAddress = h5WebAddress;
        }
    }

    public static class UserInfoBean {
        /**
         * The balance is text; parse it before doing arithmetic.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
