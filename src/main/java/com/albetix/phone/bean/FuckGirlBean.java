/*
 * Mutable holder for one campaign record, with a getter and setter per field. One type serves both
 * draws and bets, so each record fills only one of those groups and leaves the other group at its
 * defaults.
 */
package com.albetix.phone.bean;

/**
 * One record of the YYKJ campaign: a draw result (period, open_time, winner, my_bet) or one of the
 * user's bets (name, bet_time, bet_coin). Times are epoch seconds as text.
 */
public class FuckGirlBean {
    /**
     * period has no default and stays null when it is absent.
     */
    private String period;
    /**
     * open_time, win_uid and bet_time start as empty strings rather than null, so an isEmpty test
     * works on them unless a setter or the parser puts null in.
     */
    private String open_time = "";
    private String win_uid = "";
    private String win_name;
    private String my_bet;
    private String name;
    private String bet_time = "";
    /**
     * bet_coin is text, and it is null when the record is a draw rather than a bet.
     */
    private String bet_coin;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getWin_uid() {
        return win_uid;
    }

    public void setWin_uid(String win_uid) {
        this.win_uid = win_uid;
    }

    public String getWin_name() {
        return win_name;
    }

    public void setWin_name(String win_name) {
        this.win_name = win_name;
    }

    public String getMy_bet() {
        return my_bet;
    }

    public void setMy_bet(String my_bet) {
        this.my_bet = my_bet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBet_time() {
        return bet_time;
    }

    public void setBet_time(String bet_time) {
        this.bet_time = bet_time;
    }

    public String getBet_coin() {
        return bet_coin;
    }

    public void setBet_coin(String bet_coin) {
        this.bet_coin = bet_coin;
    }
}
