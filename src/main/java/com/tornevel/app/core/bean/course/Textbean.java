/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.tornevel.app.core.bean.course;

public class Textbean {
}
