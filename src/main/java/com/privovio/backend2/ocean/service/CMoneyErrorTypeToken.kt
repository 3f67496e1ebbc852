/*
 * Gson type token used to deserialize a CMoneyError.
 */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.reflect.TypeToken

class CMoneyErrorTypeToken : TypeToken<CMoneyError>()
