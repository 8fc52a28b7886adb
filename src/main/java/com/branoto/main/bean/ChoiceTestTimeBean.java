/*
 * Models one question as the sample payload below shows it: a title, an integer type, a media
 * resource block and a list of lettered options, each option carrying its own media block. The
 * JSON keys match the capitalised field names exactly, so a name-based deserialiser fills them
 * without annotations; number and every localPath are absent from the sample and stay null until
 * set through their setters. Every nested class implements Serializable, which Java serialization
 * requires of each object it writes, including the elements inside each List.
 */
package com.branoto.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The List fields are declared by interface, so serialization also depends on the concrete list
 * instances being serializable, as ArrayList is; a list type that is not would fail when the bean
 * is written.
 */
public class ChoiceTestTimeBean implements Serializable {


    /**
     * Title : 听到这段录音后，你的想法和感觉是
     * Type : 1
     * Resource : {"ImgList":[],"RadioList":[],"VideoList":[]}
     * Option : [{"Ident":"A","Content":"索然无味","Resource":{"ImgList":[],"RadioList":[],"VideoList":[]}},
     * {"Ident":"B","Content":"感觉不错","Resource":{"ImgList":[],"RadioList":[],"VideoList":[]}},
     * {"Ident":"C","Content":"非常喜欢","Resource":{"ImgList":[],"RadioList":[],"VideoList":[]}}]
     */


    private String Title;
    /**
     * Kept as a raw int; the sample shows 1, and no check here limits the range.
     */
    private int Type;
    private ResourceBean Resource;
    private List<OptionBean> Option;
    /**
     * Lower-case unlike the other fields, so a name-based deserialiser only binds it to a payload
     * key spelled number.
     */
    private String number;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Media for the question itself; each of the three lists may arrive empty, as in the sample,
     * and is left null when the payload omits the key, so callers should check both cases.
     */
    public static class ResourceBean implements Serializable {
        private List<ImgListBean> ImgList;
        private List<RadioListBean> RadioList;
        private List<VideoListBean> VideoList;

        public List<ImgListBean> getImgList() {
            return ImgList;
        }

        public void setImgList(List<ImgListBean> ImgList) {
            this.ImgList = ImgList;
        }

        public List<RadioListBean> getRadioList() {
            return RadioList;
        }

        public void setRadioList(List<RadioListBean> RadioList) {
            this.RadioList = RadioList;
        }

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        public void setVideoList(List<VideoListBean> VideoList) {
            this.VideoList = VideoList;
        }


        public static class VideoListBean implements Serializable {
            private String Path;

            public String getLocalPath() {
                return localPath;
            }

            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            /**
             * Second path per media item, alongside the Path the server sends; nothing here
             * derives one from the other, so a caller must fill it before relying on it.
             */
            private String localPath;
            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }
        }
        /**
         * Same Path/localPath shape as its two siblings but a distinct type, so the image, video
         * and RadioList lists are not interchangeable.
         */
        public static class ImgListBean implements Serializable {
            private String Path;
            private String localPath;
            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }

            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            public String getLocalPath() {
                return localPath;
            }

        }
        public static class RadioListBean implements Serializable {
            private String localPath;

            public String getLocalPath() {
                return localPath;
            }

            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            private String Path;

            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }
        }
    }

    /**
     * One answer choice; Ident holds the letter (A, B, C in the sample) and Content its text.
     */
    public static class OptionBean implements Serializable {
        /**
         * Ident : A
         * Content : 索然无味
         * Resource : {"ImgList":[],"RadioList":[],"VideoList":[]}
         */

        private String Ident;
        private String Content;
        /**
         * Uses ResourceBeanX rather than ResourceBean, so option media and question media are
         * unrelated types even though their JSON shape is identical.
         */
        private ResourceBeanX Resource;

        /**
         * Public and written directly, with no accessor; it starts false, and since it is not
         * transient it is carried along when the option is serialized.
         */
        public boolean isChoiced;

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
         * Its ImgListBean is a separate nested class from ResourceBean.ImgListBean despite the
         * shared simple name, so imports must name the right enclosing class.
         */
        public static class ResourceBeanX implements Serializable {
            private List<ImgListBean> ImgList;
            private List<RadioListBeanX> RadioList;
            private List<VideoListBeanX> VideoList;

            public List<ImgListBean> getImgList() {
                return ImgList;
            }

            public void setImgList(List<ImgListBean> ImgList) {
                this.ImgList = ImgList;
            }

            public List<RadioListBeanX> getRadioList() {
                return RadioList;
            }

            public void setRadioList(List<RadioListBeanX> RadioList) {
                this.RadioList = RadioList;
            }

            public List<VideoListBeanX> getVideoList() {
                return VideoList;
            }

            public void setVideoList(List<VideoListBeanX> VideoList) {
                this.VideoList = VideoList;
            }

            public static class VideoListBeanX  implements Serializable{
                private String Path;

                public String getLocalPath() {
                    return localPath;
                }

                public void setLocalPath(String localPath) {
                    this.localPath = localPath;
                }

                private String localPath;

                public String getPath() {
                    return Path;
                }

                public void setPath(String Path) {
                    this.Path = Path;
                }
            }

            public static class RadioListBeanX implements Serializable{
                private String Path;

                public String getLocalPath() {
                    return localPath;
                }

                public void setLocalPath(String localPath) {
                    this.localPath = localPath;
                }

                private String localPath;

                public String getPath() {
                    return Path;
                }

                public void setPath(String Path) {
                    this.Path = Path;
                }
            }

            public static class ImgListBean implements Serializable {
                private String Path;

                public String getLocalPath() {
                    return localPath;
                }

                public void setLocalPath(String localPath) {
                    this.localPath = localPath;
                }

                private String localPath;

                public String getPath() {
                    return Path;
                }

                public void setPath(String Path) {
                    this.Path = Path;
                }
            }
        }
    }


}
