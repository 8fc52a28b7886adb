/*
 * Models the login payload as two nested parts: InfoBean with account, match and team fields, and
 * BatchBean with a date window, an Examed flag, an exclusion list and date slots. Every class here
 * is Serializable, and BatchBean.ListDateBean is shared with GetAllTestBean, so the getbatch
 * response yields the same slot type as login. Fields mirror capitalised payload keys, and
 * accessors are plain assignments with no validation.
 */
package com.branoto.main.bean;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {

    /**
     * Either part is null when the payload omits it, so callers reading getInfo() or getBatch()
     * need to check before dereferencing.
     */
    private InfoBean Info;
    private BatchBean Batch;

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    public BatchBean getBatch() {
        return Batch;
    }

    public void setBatch(BatchBean Batch) {
        this.Batch = Batch;
    }

    /**
     * Every field is a String except Category, Claused and Demoed; values such as Province,
     * UserGender and Number are kept as received, with no parsing.
     */
    public static class InfoBean implements Serializable {

        private String UID;
        private String Number;
        private String MatchType;
        private String MatchName;
        /**
         * Typed Object, so its runtime type depends on the deserialiser and on what the payload
         * sends; callers must check the type before casting.
         */
        private Object Category;
        private String Usem;
        private String GroupName;
        private String UserName;
        private String UserImg;
        /**
         * Claused and Demoed are plain booleans defaulting to false when absent;
         * LoginApi.confirmAgreement posts to the claused endpoint, but nothing here updates this
         * flag after that call.
         */
        private boolean Claused;
        private boolean Demoed;
        private String Province;
        private String UserGender;
        private String School;
        private String TeamName;
        private String TeamUser;
        private String Teacher;
        private String Activity;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getMatchType() {
            return MatchType;
        }

        public void setMatchType(String matchType) {
            MatchType = matchType;
        }

        public String getMatchName() {
            return MatchName;
        }

        public void setMatchName(String matchName) {
            MatchName = matchName;
        }

        public Object getCategory() {
            return Category;
        }

        public void setCategory(Object category) {
            Category = category;
        }

        public String getUsem() {
            return Usem;
        }

        public void setUsem(String usem) {
            Usem = usem;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String userImg) {
            UserImg = userImg;
        }

        public boolean isClaused() {
            return Claused;
        }

        public void setClaused(boolean claused) {
            Claused = claused;
        }

        public boolean isDemoed() {
            return Demoed;
        }

        public void setDemoed(boolean demoed) {
            Demoed = demoed;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getUserGender() {
            return UserGender;
        }

        public void setUserGender(String userGender) {
            UserGender = userGender;
        }

        public String getSchool() {
            return School;
        }

        public void setSchool(String school) {
            School = school;
        }

        public String getTeamName() {
            return TeamName;
        }

        public void setTeamName(String teamName) {
            TeamName = teamName;
        }

        public String getTeamUser() {
            return TeamUser;
        }

        public void setTeamUser(String teamUser) {
            TeamUser = teamUser;
        }

        public String getTeacher() {
            return Teacher;
        }

        public void setTeacher(String teacher) {
            Teacher = teacher;
        }

        public String getActivity() {
            return Activity;
        }

        public void setActivity(String activity) {
            Activity = activity;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }
    }

    public static class BatchBean implements Serializable {

        private boolean Examed;
        /**
         * StartDate and EndDate start as empty strings, so an omitted key reads as an empty string
         * rather than null when the deserialiser keeps field initialisers; an explicit JSON null
         * still overwrites them with null.
         */
        private String StartDate = "";
        private String EndDate = "";
        /**
         * Has no getter or setter, so it can be filled by field-based deserialisation and is
         * carried through serialization, but other classes cannot read it except through
         * reflection.
         */
        private List<String> Exclude;
        private List<ListDateBean> ListDate;

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }



        public boolean isExamed() {
            return Examed;
        }

        public void setExamed(boolean examed) {
            Examed = examed;
        }

        public List<ListDateBean> getListDate() {
            return ListDate;
        }

        public void setListDate(List<ListDateBean> ListDate) {
            this.ListDate = ListDate;
        }

        /**
         * This slot type is also the element type of GetAllTestBean.ListDate, so any field added
         * here appears in both the login and getbatch models.
         */
        public static class ListDateBean implements Serializable {

            private String SDate;
            private String EDate;
            /**
             * Flag kept on the slot itself; false by default, changed with setChoiced, and
             * serialized along with the dates.
             */
            private boolean isChoiced;

            public String getSDate() {
                return SDate;
            }

            public void setSDate(String SDate) {
                this.SDate = SDate;
            }

            public String getEDate() {
                return EDate;
            }

            public void setEDate(String EDate) {
                this.EDate = EDate;
            }

            public boolean isChoiced() {
                return isChoiced;
            }

            public void setChoiced(boolean choiced) {
                isChoiced = choiced;
            }
        }
    }



}
