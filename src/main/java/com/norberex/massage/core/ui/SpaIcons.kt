/*
 * Translates dotted icon-name strings into Material Compose vectors, so screens can ask for an
 * icon by a string key instead of referencing a Material icon directly. Each call goes through the
 * indexing operator into one fixed, read-only lookup table. The table is built once, when the
 * object is first accessed, from the rounded and outlined Material sets plus a few auto-mirrored
 * icons. Any key missing from the table gets the outlined info icon, so a lookup never returns
 * null and never throws. The two short set aliases have to be assigned before the table is built,
 * because its entries read them.
 */
package com.norberex.massage.core.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.automirrored.rounded.DirectionsWalk
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.automirrored.rounded.Notes
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BrokenImage
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.MailOutline
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Apartment
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Bedtime
import androidx.compose.material.icons.rounded.BlurOn
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.CardGiftcard
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.CleanHands
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.CreditCardOff
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.DoNotTouch
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.rounded.EditCalendar
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.GpsFixed
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Headphones
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.HourglassEmpty
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material.icons.rounded.LocationOff
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.MeetingRoom
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.MotionPhotosOff
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material.icons.rounded.NoAccounts
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Numbers
import androidx.compose.material.icons.rounded.OndemandVideo
import androidx.compose.material.icons.rounded.PanTool
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonOutline
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PinDrop
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.RadioButtonChecked
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.RunningWithErrors
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SelfImprovement
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.ShoppingBag
import androidx.compose.material.icons.rounded.Spa
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material.icons.rounded.TouchApp
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material.icons.rounded.Vibration
import androidx.compose.material.icons.rounded.ViewAgenda
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material.icons.rounded.WaterDrop
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material.icons.rounded.Work
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * SF Symbol system-name → Material [ImageVector] map, so call sites can use
 * SF Symbol name strings (e.g. "chevron.right"). Falls back to [Icons.Outlined.Info].
 */
object SpaIcons {
    /**
     * Because this is an operator, call sites write SpaIcons["chevron.right"], and the key must
     * match exactly: case, spaces and dots all count, with no trimming or normalising. A miss
     * returns Icons.Outlined.Info, which is also the value stored for "info.circle", so a typo
     * looks identical on screen to a deliberate info icon. For example, "chevron.up" has no entry
     * and shows the info glyph, not an up arrow. The function sits above the map in the source,
     * which is harmless: it reads the map only when called, and by then the object has finished
     * initialising.
     */
    operator fun get(systemName: String): ImageVector = map[systemName] ?: Icons.Outlined.Info

    // Short aliases for the icon sets; declared before the map so they are initialized first.
    private val R = Icons.Rounded
    /**
     * The outlined set is used only for some entries, such as "star" to StarOutline, "heart" to
     * FavoriteBorder and "envelope" to MailOutline. Other unfilled names still use rounded icons;
     * "person", for instance, maps to R.PersonOutline. When adding an entry, choose the set per
     * icon rather than relying on a pattern. The four auto-mirrored icons (Logout, DirectionsWalk,
     * Chat, Notes) have no alias and are written with their full Icons.AutoMirrored.Rounded path;
     * these flip horizontally in right-to-left layouts, while the others do not.
     */
    private val O = Icons.Outlined

    private val map: Map<String, ImageVector> = mapOf(
        // Navigation / arrows
        "chevron.right" to R.ChevronRight,
        "chevron.left" to R.ChevronLeft,
        "chevron.down" to R.ExpandMore,
        "xmark" to R.Close,
        "xmark.circle.fill" to R.Cancel,
        "xmark.circle" to O.Cancel,
        "line.3.horizontal" to R.Menu,
        "ellipsis" to R.MoreHoriz,
        "plus" to R.Add,
        "checkmark" to R.Check,
        "eye" to R.Visibility,
        "eye.slash" to R.VisibilityOff,
        "arrow.up" to R.ArrowUpward,
        "arrow.left.arrow.right" to R.SwapHoriz,
        "arrow.down" to R.ArrowDownward,
        "arrow.clockwise" to R.Refresh,
        "rectangle.portrait.and.arrow.right" to Icons.AutoMirrored.Rounded.Logout,
        "magnifyingglass" to R.Search,
        "pencil" to R.Edit,
        "trash" to R.Delete,
        "square.and.arrow.up" to R.Share,
        "square.and.arrow.down" to R.Download,

        // System
        "gearshape" to R.Settings,
        "slider.horizontal.3" to R.Tune,
        "square.grid.2x2" to R.GridView,
        "rectangle.grid.1x2" to R.ViewAgenda,
        "livephoto.slash" to R.MotionPhotosOff,
        "circle.dotted" to R.BlurOn,

        // Status
        "checkmark.circle.fill" to R.CheckCircle,
        "checkmark.circle" to R.CheckCircle,
        "checkmark.seal.fill" to R.Verified,
        "checkmark.seal" to O.VerifiedUser,
        "exclamationmark.triangle.fill" to R.Warning,
        "exclamationmark.circle.fill" to R.Error,
        "info.circle" to O.Info,
        "wifi.exclamationmark" to R.WifiOff,
        "hourglass" to R.HourglassEmpty,
        "clock" to R.Schedule,
        "clock.fill" to R.Schedule,
        "clock.badge.exclamationmark" to R.RunningWithErrors,
        "clock.badge.xmark" to R.RunningWithErrors,

        // People / favorites
        "star.fill" to R.Star,
        "star" to O.StarOutline,
        "heart" to O.FavoriteBorder,
        "heart.fill" to R.Favorite,
        "bookmark" to O.Bookmark,
        "flame.fill" to R.LocalFireDepartment,
        "sparkles" to R.AutoAwesome,
        "tag" to R.LocalOffer,
        "gift" to R.CardGiftcard,
        "person" to R.PersonOutline,
        "person.fill" to R.Person,
        "person.crop.circle" to R.AccountCircle,
        "person.crop.circle.badge.xmark" to R.NoAccounts,

        // Location
        "mappin.and.ellipse" to R.LocationOn,
        "mappin.circle.fill" to R.PinDrop,
        "mappin.circle" to R.PinDrop,
        "location.fill" to R.MyLocation,
        "location.viewfinder" to R.GpsFixed,
        "location.slash.fill" to R.LocationOff,
        "map" to R.Map,
        "map.fill" to R.Map,
        "car.fill" to R.DirectionsCar,
        "figure.walk" to Icons.AutoMirrored.Rounded.DirectionsWalk,
        "house" to R.Home,
        "building.2.fill" to R.Apartment,
        "door.left.hand.closed" to R.MeetingRoom,

        // Communication
        "message" to Icons.AutoMirrored.Rounded.Chat,
        "text.bubble" to Icons.AutoMirrored.Rounded.Chat,
        "bubble.left.and.bubble.right" to R.Forum,
        "bubble.left.and.text.bubble.right" to R.Forum,
        "envelope" to O.MailOutline,
        "phone" to R.Phone,
        "headphones" to R.Headphones,
        "bell" to R.Notifications,
        "bell.badge" to R.NotificationsActive,

        // Media
        "photo" to R.Image,
        "photo.badge.exclamationmark" to O.BrokenImage,
        "camera" to O.PhotoCamera,
        "camera.fill" to R.PhotoCamera,
        "film.fill" to R.Movie,
        "play.fill" to R.PlayArrow,
        "play.rectangle" to R.OndemandVideo,

        // Business
        "bag" to R.ShoppingBag,
        "creditcard" to R.CreditCard,
        "creditcard.trianglebadge.exclamationmark" to R.CreditCardOff,
        "calendar" to R.EditCalendar,
        "calendar.badge.clock" to R.EditCalendar,
        "briefcase" to R.Work,
        "number" to R.Numbers,

        // Massage / wellness
        "leaf" to R.Spa,
        "leaf.fill" to R.Spa,
        "figure.mind.and.body" to R.SelfImprovement,
        "hands.sparkles" to R.CleanHands,
        "drop" to R.WaterDrop,
        "bolt" to R.Bolt,

        // Misc tabs / sections
        "shoeprints.fill" to Icons.AutoMirrored.Rounded.DirectionsWalk,
        "moon.stars.fill" to R.Bedtime,
        "globe" to R.Language,
        "doc.on.doc" to R.ContentCopy,
        "hand.raised" to R.PanTool,
        "hand.raised.slash" to R.DoNotTouch,
        "hand.tap" to R.TouchApp,
        "waveform" to R.Vibration,
        "flag" to R.Flag,
        "circle" to R.RadioButtonUnchecked,
        "largecircle.fill.circle" to R.RadioButtonChecked,
        "signature" to R.Draw,
        "text.alignleft" to Icons.AutoMirrored.Rounded.Notes,
        "textformat" to R.TextFields,
    )
}
