/*
 * Models posting progress: loading, success carrying the new article id, or failure carrying an
 * error code.
 */
package com.privovio.chipk.screen.forum.v3.post

sealed class PostEvent {

    sealed class PostArticle : PostEvent() {

        object Loading : PostArticle()

        data class Success(val newArticleId: Long) : PostArticle()

        data class Failed(val errorCode: Int) : PostArticle()
    }
}
