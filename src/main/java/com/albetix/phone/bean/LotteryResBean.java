/*
 * Holds one draw and its per-kind extras, with the nested types VsBean, CardBean and HandBean
 * describing card hands. equals and hashCode use only issue, so two beans for the same issue count
 * as one in a HashSet and match each other in contains and remove. Each nested type is a plain
 * mutable holder whose unused fields stay null.
 */
package com.albetix.phone.bean;

import java.util.List;
import java.util.Objects;

/**
 * One draw of a lottery: its issue, the drawn result and the per-kind extras (results_data and
 * spare_2 hold JSON array text; vs holds the hands of the card games).
 */
public class LotteryResBean {
    /**
     * issue is the sole identity, so changing it after the bean has been added to a hash
     * collection leaves the bean in the wrong bucket.
     */
    private String issue;
    private String open_result;
    private String open_result_zh;
    /**
     * results_data and its _zh twin are separate strings, and neither is derived from open_result
     * here; the JSON array text must be parsed by the caller.
     */
    private String results_data;
    private String results_data_zh;
    private String spare_2;
    /**
     * who_win is a primitive int, so a draw without that key reads as 0.
     */
    private int who_win;
    private VsBean vs;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getOpen_result() {
        return open_result;
    }

    public void setOpen_result(String open_result) {
        this.open_result = open_result;
    }

    public String getOpen_result_zh() {
        return open_result_zh;
    }

    public void setOpen_result_zh(String open_result_zh) {
        this.open_result_zh = open_result_zh;
    }

    public String getResults_data() {
        return results_data;
    }

    public void setResults_data(String results_data) {
        this.results_data = results_data;
    }

    public String getResults_data_zh() {
        return results_data_zh;
    }

    public void setResults_data_zh(String results_data_zh) {
        this.results_data_zh = results_data_zh;
    }

    public String getSpare_2() {
        return spare_2;
    }

    public void setSpare_2(String spare_2) {
        this.spare_2 = spare_2;
    }

    public int getWho_win() {
        return who_win;
    }

    public void setWho_win(int who_win) {
        this.who_win = who_win;
    }

    public VsBean getVs() {
        return vs;
    }

    public void setVs(VsBean vs) {
        this.vs = vs;
    }

    /** Two draws are the same draw when their issues are equal. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. Objects.equals makes two
        // beans with null issues equal, and beans with issue "1001" are equal even if their
        // results differ.
        return o instanceof LotteryResBean && Objects.equals(issue, ((LotteryResBean) o).issue);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null issue, which keeps hashCode consistent with equals
        // treating two null issues as equal.
        return Objects.hashCode(issue);
    }

    /**
     * dragon and tiger are single cards while player1 to player3 are hands; any slot a given game
     * does not use stays null.
     */
    public static class VsBean {
        private CardBean dragon;
        private CardBean tiger;
        private HandBean player1;
        private HandBean player2;
        private HandBean player3;

        public CardBean getDragon() {
            return dragon;
        }

        public void setDragon(CardBean dragon) {
            this.dragon = dragon;
        }

        public CardBean getTiger() {
            return tiger;
        }

        public void setTiger(CardBean tiger) {
            this.tiger = tiger;
        }

        public HandBean getPlayer1() {
            return player1;
        }

        public void setPlayer1(HandBean player1) {
            this.player1 = player1;
        }

        public HandBean getPlayer2() {
            return player2;
        }

        public void setPlayer2(HandBean player2) {
            this.player2 = player2;
        }

        public HandBean getPlayer3() {
            return player3;
        }

        public void setPlayer3(HandBean player3) {
            this.player3 = player3;
        }
    }

    /** A single card, e.g. "红心Q". */
    public static class CardBean {
        /**
         * The card is kept as one display string, with no separate suit or rank fields.
         */
        private String pai;

        public String getPai() {
            return pai;
        }

        public void setPai(String pai) {
            this.pai = pai;
        }
    }

    /** A hand of cards and the name of its kind. */
    public static class HandBean {
        /**
         * pai lists the cards as strings in the order given, and pai_type_str names the kind of
         * hand; both are null when absent.
         */
        private List<String> pai;
        private String pai_type_str;

        public List<String> getPai() {
            return pai;
        }

        public void setPai(List<String> pai) {
            this.pai = pai;
        }

        public String getPai_type_str() {
            return pai_type_str;
        }

        public void setPai_type_str(String pai_type_str) {
            this.pai_type_str = pai_type_str;
        }
    }
}
