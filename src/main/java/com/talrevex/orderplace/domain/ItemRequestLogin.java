/*
 * Shape of the decrypted login data that the fragments parse with Gson. data carries status fields
 * and a list of accounts, and callers index that list by a stored account position.
 */
package com.talrevex.orderplace.domain;

import java.io.Serializable;
import java.util.List;

public class ItemRequestLogin extends ItemRequestBase {
    public ItemData    data;
    public class ItemAccount implements Serializable {
        public String account;
        public String username;
        public String accttype;
        public String idno;
        public String broker_id;
        public String datacount;
    }

    public class ItemData{
        public String msg;
        public String status;
        public String token;
        public String totalcount;
        public List<ItemAccount> accounts;
    }
}
