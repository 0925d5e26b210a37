/*
 * Carries the image the crop screen opens with, which the controller reads as its starting image.
 */
package app.quanonex.church.cropphoto

data class CropPhotoParameters(val cropImageItem: CropImageItem)
