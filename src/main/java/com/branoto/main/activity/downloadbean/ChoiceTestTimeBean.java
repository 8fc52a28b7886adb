/*
 * Holds one downloaded choice question: its title, an integer type, a number kept as text, a media
 * resource and its answer options. Each option carries its own media and a public isChoiced flag.
 * AnswerAllChoiceAdapter reads and flips that flag directly, and for picture answers it takes the
 * first image of an option's resource, so this bean's state is shared with the screen that lists
 * the options.
 */
package com.branoto.main.activity.downloadbean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do OptionBean and ResourceBean, so the whole question can go through
 * Java serialization as long as its image entries can too.
 */
public class ChoiceTestTimeBean implements Serializable {

    private String Title;
    private int Type;
    private String number;
    private ResourceBean Resource;
    private List<OptionBean> Option;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ResourceBean getResource() {
        return Resource;
    }

    public void setResource(ResourceBean Resource) {
        this.Resource = Resource;
    }

    public List<OptionBean> getOption() {
        return Option;
    }

    public void setOption(List<OptionBean> Option) {
        this.Option = Option;
    }

    /**
     * Builds its text from the nested beans' own toString results, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "ChoiceTestTimeBean{" +
                "Title='" + Title + '\'' +
                ", Type=" + Type +
                ", number='" + number + '\'' +
                ", Resource=" + Resource +
                ", Option=" + Option +
                '}';
    }

    /**
     * The adapters write isChoiced directly rather than through the setter. Their single-choice
     * reset clears every option and then sets one, leaving exactly one option true after a tap.
     */
    public static class OptionBean implements Serializable{
        public boolean isChoiced;
        private String Ident;
        private String Content;
        private ResourceBean Resource;

        public boolean isChoiced() {
            return isChoiced;
        }

        public void setChoiced(boolean choiced) {
            isChoiced = choiced;
        }

        public String getIdent() {
            return Ident;
        }

        public void setIdent(String Ident) {
            this.Ident = Ident;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public ResourceBean getResource() {
            return Resource;
        }

        public void setResource(ResourceBean Resource) {
            this.Resource = Resource;
        }

        @Override
        public String toString() {
            return "OptionBean{" +
                    "isChoiced=" + isChoiced +
                    ", Ident='" + Ident + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Resource=" + Resource +
                    '}';
        }
    }
}
