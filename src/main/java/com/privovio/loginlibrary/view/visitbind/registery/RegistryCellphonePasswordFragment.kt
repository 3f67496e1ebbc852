package com.privovio.loginlibrary.view.visitbind.registery

private const val ARG_COUNTRY_CODE = "argument_country_code_key"
private const val ARG_CELLPHONE = "argument_cellphone"
private const val ARG_SMS_CODE = "argument_sms_code"
