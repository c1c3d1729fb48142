/*
 * Holds a mall reply: a user with an id, nickname and coin balance, and a list of VIP packages,
 * each with an id, a length name, a coin price and an original coin price. The two nested holders
 * have getters only, and every amount is a string, so callers parse coin and orig_coin_price
 * themselves before comparing or adding them.
 */
package com.albetix.phone.bean;

import java.util.List;

/** VIP packages and the buyer's balance. */
public class MallBean {
    private UserDTO user;
    private List<VipListDTO> vipList;

    public UserDTO getUser() {
        return user;
    }

    public List<VipListDTO> getVipList() {
        return vipList;
    }

    public static class UserDTO {
        private String id;
        private String userNiceName;
        private String coin;

        public String getId() {
            return id;
        }

        public String getUserNiceName() {
            return userNiceName;
        }

        /**
         * Balance kept as text; it is null when the reply leaves it out.
         */
        public String getCoin() {
            return coin;
        }
    }

    public static class VipListDTO {
        private String id;
        private String length_name;
        private String coin;
        /**
         * Original price kept beside coin; the class does no comparison or discount arithmetic
         * between the two.
         */
        private String orig_coin_price;

        public String getId() {
            return id;
        }

        public String getLength_name() {
            return length_name;
        }

        public String getCoin() {
            return coin;
        }

        public String getOrig_coin_price() {
            return orig_coin_price;
        }
    }
}
