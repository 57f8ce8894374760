/*
 * Selects the image source options: camera, gallery, or the two combined.
 */
package com.evrerex.mmultipay.ui.composables

enum class ImagePickerType {
    CAMERA,
    GALLERY,
    CAMERA_GALLERY
}
