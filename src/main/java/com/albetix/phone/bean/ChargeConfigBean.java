/*
 * Mirrors the pay configuration as a tree of nested static classes: data holds a marquee and a
 * list of charge classes, each charge class has a head and models, each model a list of
 * sub-contents, and each sub-content a type, a viewType and one content object. ContentBean has
 * one shape for all sub-content types, and any field not filled keeps its default of null, 0 or
 * false. Every class in the tree implements Serializable, which Java serialization needs for each
 * object reached through non-transient fields.
 */
package com.albetix.phone.bean;

import java.io.Serializable;
import java.util.List;

/** Pay configuration: marquee and charge classes; each model lists typed sub-contents (chosseAmountClass, channelClass, transferClass, richtextClass, importTipClass, reqClass, insteadClass, balance). */
public class ChargeConfigBean implements Serializable {
    /**
     * Root of the tree; null until setData is called, so readers check it before going deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top level of the configuration: the marquee lines and the ordered charge classes.
     */
    public static class DataBean implements Serializable {
        private MarqueeBean marquee;
        /**
         * Kept in list order, so display order follows the data.
         */
        private List<ChargeClassBean> chargeClass;

        public MarqueeBean getMarquee() {
            return marquee;
        }

        public void setMarquee(MarqueeBean marquee) {
            this.marquee = marquee;
        }

        /**
         * Returns the held list itself; adding or removing through it changes this bean.
         */
        public List<ChargeClassBean> getChargeClass() {
            return chargeClass;
        }

        public void setChargeClass(List<ChargeClassBean> chargeClass) {
            this.chargeClass = chargeClass;
        }

        public static class MarqueeBean implements Serializable {
            /**
             * One string per marquee message, in the order given.
             */
            private List<String> msg;

            public List<String> getMsg() {
                return msg;
            }

            public void setMsg(List<String> msg) {
                this.msg = msg;
            }
        }

        /**
         * One charge class: a head describing it and the models beneath it.
         */
        public static class ChargeClassBean implements Serializable {
            private HeadBean head;
            /**
             * Models of this class in list order; null until set.
             */
            private List<ModelsBean> models;

            public HeadBean getHead() {
                return head;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            public List<ModelsBean> getModels() {
                return models;
            }

            public void setModels(List<ModelsBean> models) {
                this.models = models;
            }

            /**
             * icon and subIcon are plain strings; nothing here checks whether they are urls.
             */
            public static class HeadBean implements Serializable {
                private String icon;
                private String subIcon;
                private String title;
                private String subTitle;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getSubIcon() {
                    return subIcon;
                }

                public void setSubIcon(String subIcon) {
                    this.subIcon = subIcon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }
            }

            /**
             * A model only groups sub-contents; it has no other fields.
             */
            public static class ModelsBean implements Serializable {
                private List<SubContentBean> subContent;

                public List<SubContentBean> getSubContent() {
                    return subContent;
                }

                public void setSubContent(List<SubContentBean> subContent) {
                    this.subContent = subContent;
                }

                /**
                 * type is a string and viewType an int; both are kept as given, and nothing here
                 * keeps them consistent with each other or with which content fields are set.
                 */
                public static class SubContentBean implements Serializable {
                    private String type;
                    private int viewType;
                    /**
                     * Null until set, so readers check it before reading fields.
                     */
                    private ContentBean content;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public int getViewType() {
                        return viewType;
                    }

                    public void setViewType(int viewType) {
                        this.viewType = viewType;
                    }

                    public ContentBean getContent() {
                        return content;
                    }

                    public void setContent(ContentBean content) {
                        this.content = content;
                    }

                    /**
                     * Numeric-looking values such as exchange_rate and balance arrive as strings,
                     * while ids are ints and the discount fields mix ints and floats.
                     */
                    public static class ContentBean implements Serializable {
                        /**
                         * An int, so a channel that was never set reads as 0, the same as an
                         * explicit 0.
                         */
                        private int channelID;
                        private String viewString;
                        private String tip;
                        /**
                         * Unit text kept as given; nothing here converts between units.
                         */
                        private String curreny_unit;
                        /**
                         * Kept as text, so it is parsed before any multiplying; until then the
                         * given digits are not rounded.
                         */
                        private String exchange_rate;
                        /**
                         * false by default, so a missing value reads the same as false.
                         */
                        private boolean openCustom;
                        /**
                         * Bounds as strings, so they are parsed before comparing: as strings "100"
                         * sorts before "20".
                         */
                        private List<String> amountRange;
                        /**
                         * Preset amounts; each carries only a title string.
                         */
                        private List<QuickAmount> quick_amount;
                        /**
                         * The int discount fields drop fractions, so a fractional value can't be
                         * held in them, and any field never set reads as 0.
                         */
                        private int discount_type;
                        private int discount_each_base;
                        /**
                         * A float holds about seven significant digits; a value such as 0.1 is
                         * stored approximately, so results computed from it may need rounding
                         * before display.
                         */
                        private float discount_each_give;
                        private float discount_rate;
                        private int discount_maxamount;
                        /**
                         * Bank accounts as BankInfo entries; null until set.
                         */
                        private List<BankInfo> list;
                        /**
                         * Balance as text, not a number.
                         */
                        private String balance;

                        public int getChannelID() {
                            return channelID;
                        }

                        public void setChannelID(int channelID) {
                            this.channelID = channelID;
                        }

                        public String getViewString() {
                            return viewString;
                        }

                        public void setViewString(String viewString) {
                            this.viewString = viewString;
                        }

                        public String getTip() {
                            return tip;
                        }

                        public void setTip(String tip) {
                            this.tip = tip;
                        }

                        public String getCurreny_unit() {
                            return curreny_unit;
                        }

                        public void setCurreny_unit(String curreny_unit) {
                            this.curreny_unit = curreny_unit;
                        }

                        public String getExchange_rate() {
                            return exchange_rate;
                        }

                        public void setExchange_rate(String exchange_rate) {
                            this.exchange_rate = exchange_rate;
                        }

                        public boolean isOpenCustom() {
                            return openCustom;
                        }

                        public void setOpenCustom(boolean openCustom) {
                            this.openCustom = openCustom;
                        }

                        public List<String> getAmountRange() {
                            return amountRange;
                        }

                        public void setAmountRange(List<String> amountRange) {
                            this.amountRange = amountRange;
                        }

                        public List<QuickAmount> getQuick_amount() {
                            return quick_amount;
                        }

                        public void setQuick_amount(List<QuickAmount> quick_amount) {
                            this.quick_amount = quick_amount;
                        }

                        public int getDiscount_type() {
                            return discount_type;
                        }

                        public void setDiscount_type(int discount_type) {
                            this.discount_type = discount_type;
                        }

                        public int getDiscount_each_base() {
                            return discount_each_base;
                        }

                        public void setDiscount_each_base(int discount_each_base) {
                            this.discount_each_base = discount_each_base;
                        }

                        public float getDiscount_each_give() {
                            return discount_each_give;
                        }

                        public void setDiscount_each_give(float discount_each_give) {
                            this.discount_each_give = discount_each_give;
                        }

                        public float getDiscount_rate() {
                            return discount_rate;
                        }

                        public void setDiscount_rate(float discount_rate) {
                            this.discount_rate = discount_rate;
                        }

                        public int getDiscount_maxamount() {
                            return discount_maxamount;
                        }

                        public void setDiscount_maxamount(int discount_maxamount) {
                            this.discount_maxamount = discount_maxamount;
                        }

                        public List<BankInfo> getList() {
                            return list;
                        }

                        public void setList(List<BankInfo> list) {
                            this.list = list;
                        }

                        public String getBalance() {
                            return balance;
                        }

                        public void setBalance(String balance) {
                            this.balance = balance;
                        }

                        /**
                         * Quick amount button with only a title string, so any numeric value must
                         * be parsed from it.
                         */
                        public static class QuickAmount implements Serializable {
                            private String title;

                            public String getTitle() {
                                return title;
                            }

                            public void setTitle(String title) {
                                this.title = title;
                            }
                        }

                        /**
                         * Bank account details, all strings; keeping bankNum as a string keeps
                         * leading zeros that a number type would drop.
                         */
                        public static class BankInfo implements Serializable {
                            private String bankName;
                            private String bankNum;
                            private String bankOwn;

                            public String getBankName() {
                                return bankName;
                            }

                            public void setBankName(String bankName) {
                                this.bankName = bankName;
                            }

                            public String getBankNum() {
                                return bankNum;
                            }

                            public void setBankNum(String bankNum) {
                                this.bankNum = bankNum;
                            }

                            public String getBankOwn() {
                                return bankOwn;
                            }

                            public void setBankOwn(String bankOwn) {
                                this.bankOwn = bankOwn;
                            }
                        }
                    }
                }
            }
        }
    }
}
