/*
 * Holds no fields, so only its type carries meaning.
 */
package com.tornevel.app.event;

public class AddressEvent {
}
