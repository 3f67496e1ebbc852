/*
 * Adds a single cert string to the inherited result, message and response_data fields.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestReNewCert extends ItemRequestBase{

  public String cert;
}
