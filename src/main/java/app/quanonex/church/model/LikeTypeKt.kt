/*
 * Maps each LikeType to Android color and drawable resource IDs for several display sizes.
 * Extensions declared on LikeType? handle a missing reaction with a fallback or with null. Those
 * declared on plain LikeType list every constant without an else branch.
 */
@file:JvmName("LikeTypeKt")

package app.quanonex.church.model

import app.quanonex.church.R

// CHAI has no own color and falls back to the default
val LikeType?.color: Int
    get() = when (this) {
        // A null receiver also reaches the else branch and yields R.color.black.
        LikeType.FAITH -> R.color.reaction_faith
        LikeType.FLOWER -> R.color.reaction_flower
        LikeType.HOPE -> R.color.reaction_hope
        LikeType.LOVE -> R.color.reaction_love
        LikeType.PRAISE -> R.color.reaction_praise
        LikeType.PRAY -> R.color.reaction_pray
        LikeType.THUMBS_UP -> R.color.reaction_thumbs_up
        else -> R.color.black
    }

val LikeType.drawable: Int
    get() = when (this) {
        // There is no else branch, so this when must stay exhaustive and a new LikeType constant
        // fails compilation until it is mapped here.
        LikeType.FAITH -> R.drawable.ic_reaction_faith
        LikeType.FLOWER -> R.drawable.ic_reaction_flower
        LikeType.HOPE -> R.drawable.ic_reaction_hope
        LikeType.LOVE -> R.drawable.ic_reaction_love
        LikeType.PRAISE -> R.drawable.ic_reaction_praise
        LikeType.PRAY -> R.drawable.ic_reaction_pray
        LikeType.THUMBS_UP -> R.drawable.ic_reaction_thumbs_up
        LikeType.CHAI -> R.drawable.ic_reaction_chai
    }

val LikeType?.tinyDrawable: Int?
    get() = when (this) {
        // Unlike the other nullable extensions, a null reaction returns null rather than a
        // fallback resource, so callers must handle that case.
        LikeType.FAITH -> R.drawable.ic_reaction_faith_tiny
        LikeType.FLOWER -> R.drawable.ic_reaction_flower_tiny
        LikeType.HOPE -> R.drawable.ic_reaction_hope_tiny
        LikeType.LOVE -> R.drawable.ic_reaction_love_tiny
        LikeType.PRAISE -> R.drawable.ic_reaction_praise_tiny
        LikeType.PRAY -> R.drawable.ic_reaction_pray_tiny
        LikeType.THUMBS_UP -> R.drawable.ic_reaction_thumbs_up_tiny
        LikeType.CHAI -> R.drawable.ic_reaction_chai_tiny
        else -> null
    }

val LikeType?.likeButtonDrawable: Int
    get() = when (this) {
        // When no reaction is set, the else branch shows the generic R.drawable.ic_like_large
        // button.
        LikeType.FAITH -> R.drawable.ic_reaction_faith_large
        LikeType.FLOWER -> R.drawable.ic_reaction_flower_large
        LikeType.HOPE -> R.drawable.ic_reaction_hope_large
        LikeType.LOVE -> R.drawable.ic_reaction_love_large
        LikeType.PRAISE -> R.drawable.ic_reaction_praise_large
        LikeType.PRAY -> R.drawable.ic_reaction_pray_large
        LikeType.THUMBS_UP -> R.drawable.ic_reaction_thumbs_up_large
        LikeType.CHAI -> R.drawable.ic_reaction_chai_large
        else -> R.drawable.ic_like_large
    }

val LikeType.smallDrawable: Int
    get() = when (this) {
        // The receiver is non-null and there is no else branch, so every constant needs an entry
        // here, as in drawable.
        LikeType.FAITH -> R.drawable.ic_reaction_faith_large
        LikeType.FLOWER -> R.drawable.ic_reaction_flower_large
        LikeType.HOPE -> R.drawable.ic_reaction_hope_large
        LikeType.LOVE -> R.drawable.ic_reaction_love_large
        LikeType.PRAISE -> R.drawable.ic_reaction_praise_large
        LikeType.PRAY -> R.drawable.ic_reaction_pray_large
        LikeType.THUMBS_UP -> R.drawable.ic_reaction_thumbs_up_large
        LikeType.CHAI -> R.drawable.ic_reaction_chai_large
    }
