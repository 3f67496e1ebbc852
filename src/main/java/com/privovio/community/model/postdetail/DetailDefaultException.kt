package com.privovio.community.model.postdetail

/**
 * 文章內容仍為預設值時拋出
 */
class DetailDefaultException(message: String? = "PosDetail is default.") : Exception(message)
