/*
 * Course-page tab that reuses LiveTabEntity, passing only its title.
 */
package com.tornevel.app.bean;

/**
 * 课程页的标签：和 LiveTabEntity 一样只有标题，没有图标。
 */
public class CourseTabEntity extends LiveTabEntity {

    public CourseTabEntity(String title) {
        super(title);
    }
}
