/*
 * Uploads a raw List of items and resumes the Continuation with an ApiResult.
 */
package domain.repository;

import java.util.List;

import app.activity.ApiResult;

import kotlin.coroutines.Continuation;

public interface ItemUploader {

    Object uploadItems(List items, Continuation<? super ApiResult<?>> continuation);
}
