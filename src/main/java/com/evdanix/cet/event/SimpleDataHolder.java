/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.evdanix.cet.event;

public class SimpleDataHolder {
}
