/*
 * Groups the media attached to a question or option into three lists, ImgList, RadioList and
 * VideoList, each holding ResourceChildBean entries. The nested OptionBean and its ResourceBeanX
 * repeat the same shape with plain List fields. The adapters here use
 * ChoiceTestTimeBean.OptionBean rather than this one and read media through
 * ResourceBean.getImgList.
 */
package com.branoto.main.activity.downloadbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResourceBean implements Serializable {

    /**
     * Any of the three lists is null until set. AnswerAllChoiceAdapter indexes getImgList()
     * directly, so picture options need a non-empty ImgList.
     */
    private ArrayList<ResourceChildBean> ImgList;
    private ArrayList<ResourceChildBean> RadioList;
    private ArrayList<ResourceChildBean> VideoList;

    public ArrayList<ResourceChildBean> getImgList() {
        return ImgList;
    }

    public void setImgList(ArrayList<ResourceChildBean> ImgList) {
        this.ImgList = ImgList;
    }

    public ArrayList<ResourceChildBean> getRadioList() {
        return RadioList;
    }

    public void setRadioList( ArrayList<ResourceChildBean>  RadioList) {
        this.RadioList = RadioList;
    }

    public ArrayList<ResourceChildBean> getVideoList() {
        return VideoList;
    }

    public void setVideoList(ArrayList<ResourceChildBean>  VideoList) {
        this.VideoList = VideoList;
    }

    /**
     * The lists print through ArrayList.toString, which calls each child's toString in turn.
     */
    @Override
    public String toString() {
        return "ResourceBean{" +
                "ImgList=" + ImgList +
                ", RadioList=" + RadioList +
                ", VideoList=" + VideoList +
                '}';
    }

    /**
     * This class is separate from ChoiceTestTimeBean.OptionBean despite the same name. Its
     * isChoiced field is public with no accessor here, and its resource is typed ResourceBeanX.
     */
    public static class OptionBean implements Serializable {
        public boolean isChoiced;
        private String Ident;
        private String Content;
        private ResourceBeanX Resource;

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

        public ResourceBeanX getResource() {
            return Resource;
        }

        public void setResource(ResourceBeanX Resource) {
            this.Resource = Resource;
        }

        /**
         * Holds the same three media lists as the outer class but declares them as List, so any
         * List implementation can be set.
         */
        public static class ResourceBeanX implements Serializable {
            private List<ResourceChildBean> ImgList;
            private List<ResourceChildBean> RadioList;
            private List<ResourceChildBean> VideoList;

            public List<ResourceChildBean> getImgList() {
                return ImgList;
            }

            public void setImgList(List<ResourceChildBean> ImgList) {
                this.ImgList = ImgList;
            }

            public List<ResourceChildBean> getRadioList() {
                return RadioList;
            }

            public void setRadioList(List<ResourceChildBean> RadioList) {
                this.RadioList = RadioList;
            }

            public List<ResourceChildBean> getVideoList() {
                return VideoList;
            }

            public void setVideoList(List<ResourceChildBean> VideoList) {
                this.VideoList = VideoList;
            }
        }
    }
}
