/*
 * Defines the plain text MIME type constant for form data parts.
 */
package com.privovio.community.source

const val FORM_DATA_TEXT = "text/plain"
