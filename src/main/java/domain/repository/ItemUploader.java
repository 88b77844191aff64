package domain.repository;

import java.util.List;

public interface ItemUploader {

    /**
     * The list is raw, so element types are not checked at compile time.
     */
    Object uploadItems(List items, UploadItemsContinuation continuation);
}
