/*
 * Empty subclass that carries only the inherited result, message and response_data strings.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestOrder extends ItemRequestBase{


}
