/*
 * Holds the lookup data for writing a job, all in one data object. It contains a three-level
 * position tree, education options, experience options and salary names. The position tree classes
 * are Serializable, so a chosen branch can be passed between screens. The education and experience
 * entries carry a selection flag that a picker can flip, and their names can be changed too. The
 * other lists are not Serializable and have to be handed over in some other way.
 */
package com.britetix.liepinbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reference lists for jobs: position tree, education, experience and salary names.
 */
public class JobsInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each of the four lists is null if it is never filled, so check each one on its own
         * before use.
         */
        private List<PositionListBean> position_list;
        private List<EducationListBean> education_list;
        private List<ExperienceListBean> experience_list;
        private List<SalaryListBean> salary_list;

        public List<PositionListBean> getPosition_list() {
            return position_list;
        }

        public List<EducationListBean> getEducation_list() {
            return education_list;
        }

        public List<ExperienceListBean> getExperience_list() {
            return experience_list;
        }

        public List<SalaryListBean> getSalary_list() {
            return salary_list;
        }

        /**
         * This is the top level of the tree. Each node's catlist holds CatlistBeanX children, and
         * each of those holds CatlistBean leaves. For example, picking a leaf means walking
         * position_list, then catlist, then catlist.
         */
        public static class PositionListBean implements Serializable {
            private int id;
            private String catname;
            private List<CatlistBeanX> catlist;

            public int getId() {
                return id;
            }

            /**
             * Only the top level has setters for id and catname. The two lower levels can only be
             * read.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
            }

            public List<CatlistBeanX> getCatlist() {
                return catlist;
            }

            /**
             * The middle tree level. It is Serializable so that a top-level node, together with
             * its children, can be serialized.
             */
            public static class CatlistBeanX implements Serializable {
                private int id;
                private String catname;
                private List<CatlistBean> catlist;

                public int getId() {
                    return id;
                }

                public String getCatname() {
                    return catname;
                }

                public List<CatlistBean> getCatlist() {
                    return catlist;
                }

                /**
                 * The leaf level has no further list. Its id and catname are the final values of a
                 * pick.
                 */
                public static class CatlistBean implements Serializable {
                    private int id;
                    private String catname;

                    public int getId() {
                        return id;
                    }

                    public String getCatname() {
                        return catname;
                    }
                }
            }
        }

        public static class EducationListBean {
            private int education_id;
            private String name;
            /**
             * The flag starts false. Clearing the other entries when one is picked is left to the
             * caller, because nothing here enforces a single choice.
             */
            private boolean select;

            public int getEducation_id() {
                return education_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class ExperienceListBean {
            private int experience_id;
            private String name;
            /**
             * This flag works like select in the education options, but its accessors are
             * isSelected and setSelected instead.
             */
            private boolean selected;

            public int getExperience_id() {
                return experience_id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Salary entries carry only a name, with no id and no selection flag.
         */
        public static class SalaryListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
