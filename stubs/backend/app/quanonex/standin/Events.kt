// Stand-in for the app's backend (NOT the real one): events of groups, with recurrence (iCal RRULE), single
// changed occurrences (children), "this and following" splits, and one entry per day of a multi-day event.
package app.quanonex.standin

import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

class Event(val id: String, val groupId: String, val creatorId: String, val parentId: String?) {
    lateinit var title: String
    lateinit var start: OffsetDateTime
    lateinit var end: OffsetDateTime
    var isAllDay = false
    var description: String? = null
    var location: String? = null
    var pdfs: List<Map<String, Any?>> = emptyList()
    var rule: String? = null
    val excluded = mutableSetOf<Instant>()
}

val events = LinkedHashMap<String, Event>()
private const val PAGE = 25
private val UNTIL_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC)
private val DAYS = mapOf("MO" to DayOfWeek.MONDAY, "TU" to DayOfWeek.TUESDAY, "WE" to DayOfWeek.WEDNESDAY, "TH" to DayOfWeek.THURSDAY,
    "FR" to DayOfWeek.FRIDAY, "SA" to DayOfWeek.SATURDAY, "SU" to DayOfWeek.SUNDAY)

fun event(id: String?) = events[id] ?: notFound(4013, "event $id")

private fun ruleParts(rule: String): Map<String, String> =
    rule.removePrefix("RRULE:").split(";").filter { "=" in it }.associate { it.substringBefore("=").uppercase() to it.substringAfter("=") }

private fun checkRule(rule: String?): String? = rule?.takeIf { it.isNotBlank() && it != "null" }?.also {
    val p = ruleParts(it)
    if (p["FREQ"] !in setOf("DAILY", "WEEKLY", "MONTHLY", "YEARLY")) badRequest("recurrenceRule needs FREQ: $it")
}

/** Dates of the series from its first day on (RFC 5545 subset: FREQ, INTERVAL, BYDAY, BYMONTHDAY, WKST). */
private fun seriesDates(d0: LocalDate, p: Map<String, String>): Sequence<LocalDate> = sequence {
    val interval = p["INTERVAL"]?.toLongOrNull()?.coerceAtLeast(1) ?: 1
    val byDay = p["BYDAY"]?.split(",")?.filter { it.isNotBlank() }.orEmpty()
    val byMonthDay = p["BYMONTHDAY"]?.split(",")?.mapNotNull { it.toIntOrNull() }.orEmpty()
    // Stops after 5000 periods, so a rule with neither COUNT nor UNTIL ends there, whereas under
    // RFC 5545 it repeats without end.
    for (k in 0 until 5000L) {
        // Any FREQ other than DAILY, WEEKLY and MONTHLY takes the yearly branch. That branch
        // repeats only the start's month and day and ignores BYMONTH, BYDAY and BYMONTHDAY, which
        // RFC 5545 uses to expand a YEARLY rule.
        val candidates: List<LocalDate> = when (p["FREQ"]) {
            "DAILY" -> listOf(d0.plusDays(k * interval))
            "WEEKLY" -> {
                val weekStart = d0.with(TemporalAdjusters.previousOrSame(DAYS[p["WKST"]] ?: DayOfWeek.MONDAY)).plusWeeks(k * interval)
                val days = byDay.mapNotNull { DAYS[it.takeLast(2)] }.ifEmpty { listOf(d0.dayOfWeek) }
                (0L..6L).map { weekStart.plusDays(it) }.filter { it.dayOfWeek in days }
            }
            "MONTHLY" -> {
                val month = YearMonth.from(d0).plusMonths(k * interval)
                when {
                    // When BYMONTHDAY is present, BYDAY is ignored here; RFC 5545 instead keeps
                    // only those month days that also fall on a BYDAY weekday.
                    byMonthDay.isNotEmpty() -> byMonthDay.mapNotNull { n ->
                        val day = if (n < 0) month.lengthOfMonth() + n + 1 else n
                        if (day in 1..month.lengthOfMonth()) month.atDay(day) else null
                    }
                    // A BYDAY entry without a number counts as 1 here, so MO gives only the first
                    // Monday of each month, while RFC 5545 gives every Monday of the month for a
                    // MONTHLY rule.
                    byDay.isNotEmpty() -> byDay.mapNotNull { spec ->
                        val dow = DAYS[spec.takeLast(2)] ?: return@mapNotNull null
                        val n = spec.dropLast(2).toIntOrNull() ?: 1
                        val date = if (n > 0) month.atDay(1).with(TemporalAdjusters.dayOfWeekInMonth(n, dow))
                                   else month.atEndOfMonth().with(TemporalAdjusters.lastInMonth(dow)).minusWeeks((-n - 1).toLong())
                        date.takeIf { YearMonth.from(it) == month }
                    }
                    d0.dayOfMonth <= month.lengthOfMonth() -> listOf(month.atDay(d0.dayOfMonth))
                    else -> emptyList()
                }
            }
            else -> listOf(d0.withYear(d0.year + (k * interval).toInt())).filter { it.dayOfMonth == d0.dayOfMonth }
        }
        candidates.sorted().filter { !it.isBefore(d0) }.forEach { yield(it) }
    }
}

/** Start times of the occurrences, in order, without the excluded ones. */
fun Event.occurrences(): Sequence<OffsetDateTime> {
    val r = rule ?: return sequenceOf(start).filter { it.toInstant() !in excluded }
    val p = ruleParts(r)
    val until = p["UNTIL"]?.let {
        if (it.length == 8) LocalDate.parse(it, DateTimeFormatter.BASIC_ISO_DATE).atTime(23, 59, 59).atOffset(start.offset).toInstant()
        else Instant.from(UNTIL_FORMAT.parse(it))
    }
    var all = seriesDates(start.toLocalDate(), p).map { it.atTime(start.toLocalTime()).atOffset(start.offset) }
    p["COUNT"]?.toIntOrNull()?.let { all = all.take(it) }
    if (until != null) all = all.takeWhile { !it.toInstant().isAfter(until) }
    return all.filter { it.toInstant() !in excluded }
}

/** The series keeps only the occurrences that start at or before [at]; later children go too. */
private fun Event.truncate(at: Instant) {
    val kept = occurrences().takeWhile { !it.toInstant().isAfter(at) }.toList()
    events.values.removeIf { it.parentId == id && it.start.toInstant().isAfter(at) }
    if (rule == null || kept.isEmpty()) { if (!start.toInstant().isAfter(at)) return; events.remove(id); return }
    rule = "RRULE:" + (ruleParts(rule!!) - "COUNT" - "UNTIL" + ("UNTIL" to UNTIL_FORMAT.format(kept.last().toInstant())))
        .entries.joinToString(";") { "${it.key}=${it.value}" }
}

/** One entry per day of the occurrence starting at [occurrence]. */
private fun Event.entries(occurrence: OffsetDateTime, viewer: Account): List<Pair<Instant, Map<String, Any?>>> {
    val occEnd = occurrence.plus(Duration.between(start, end))
    val lastDay = (if (occEnd.isAfter(occurrence) && occEnd.toLocalTime() == java.time.LocalTime.MIDNIGHT) occEnd.minusNanos(1) else occEnd).toLocalDate()
    val days = ChronoUnit.DAYS.between(occurrence.toLocalDate(), lastDay).toInt().coerceAtLeast(0)
    val g = group(groupId)
    return (0..days).map { k ->
        val entryStart = occurrence.plusDays(k.toLong())
        entryStart.toInstant() to obj("_id" to id, "id" to id, "parentId" to parentId, "groupId" to groupId, "title" to title,
            "initialStart" to iso(start), "initialEnd" to iso(end), "start" to iso(entryStart), "end" to iso(occEnd),
            "isAllDay" to isAllDay, "description" to description, "location" to location, "pdfs" to pdfs, "recurrenceRule" to rule,
            "isFirstRecurrence" to (occurrence.toInstant() == start.toInstant()), "canEdit" to (creatorId == viewer.id || g.isAdmin(viewer)),
            "canMakeRecurring" to (parentId == null), "numberOfDaysFromInitialStart" to k, "totalNumberOfDaysFromInitialStart" to days)
    }
}

private fun Call.fill(e: Event) {
    e.title = req("title").trim()
    e.start = parseTime(str("start"), "start")
    e.end = parseTime(str("end"), "end")
    if (e.end.isBefore(e.start)) badRequest("end is before start")
    e.isAllDay = bool("isAllDay") ?: false
    e.description = str("description")
    e.location = str("location")
    e.pdfs = mediaOf(this).pdfs
}

private fun Call.newEvent(groupId: String, parentId: String?, rule: String?): Event {
    val g = group(groupId)
    if (g.member(me.id) == null || g.type == "HOME" && !me.admin) forbidden("you cannot add events to ${g.name}")
    val e = Event(newId(), g.id, me.id, parentId)
    fill(e)
    e.rule = checkRule(rule)
    events[e.id] = e
    return e
}

private fun Event.editableBy(a: Account) { if (creatorId != a.id && !group(groupId).isAdmin(a)) forbidden() }

internal fun StandInBackend.eventRoutes() {
    route("GET", "v3/events") {
        val from = q("from")?.let { parseTime(it, "from").toInstant() } ?: now()
        val horizon = from.atOffset(ZoneOffset.UTC).plusYears(5).toInstant()
        val groupId = q("groupId")
        if (groupId != null && !group(groupId).canRead(me)) forbidden()
        val entries = events.values.filter { if (groupId != null) it.groupId == groupId else groups[it.groupId]?.member(me.id) != null }
            .flatMap { e -> e.occurrences().takeWhile { it.toInstant().isBefore(horizon) }.take(2000).flatMap { e.entries(it, me) }.filter { !it.first.isBefore(from) } }
            .sortedBy { it.first }
        var next = entries.getOrNull(PAGE)?.first
        var page = if (next == null) entries else entries.filter { it.first.isBefore(next) }
        if (page.isEmpty() && next != null) {
            page = entries.filter { it.first == next }
            next = entries.firstOrNull { it.first.isAfter(next) }?.first
        }
        obj("events" to page.map { it.second }, "nextEventStart" to next?.let { iso(it) })
    }
    route("GET", "v3/events/{eventId}") {
        val e = event(p(0))
        if (!group(e.groupId).canRead(me)) forbidden()
        val at = q("start")?.let { parseTime(it, "start").toInstant() }
        val entries = e.occurrences().take(2000).flatMap { e.entries(it, me) }.toList()
        (entries.firstOrNull { it.first == at } ?: entries.lastOrNull { at != null && !it.first.isAfter(at) } ?: entries.firstOrNull()
            ?: notFound(4013, "event ${e.id}")).second
    }
    route("POST", "v3/events") {
        val e = newEvent(req("groupId"), null, str("recurrenceRule"))
        e.entries(e.start, me).first().second
    }
    route("PATCH", "v3/events/{eventId}") {
        val e = event(p(0)).apply { editableBy(me) }
        fill(e)
        e.rule = if (e.parentId == null) checkRule(str("recurrenceRule")) else null
        e.entries(e.start, me).first().second
    }
    route("POST", "v1/events/{eventId}/split") {
        val old = event(p(0)).apply { editableBy(me) }
        val originalStart = parseTime(str("originalStart"), "originalStart").toInstant()
        val e = newEvent(old.groupId, null, str("recurrenceRule"))
        old.truncate(originalStart.minusMillis(1))
        e.entries(e.start, me).first().second
    }
    route("POST", "v1/events/{eventId}/child") {
        val parent = event(p(0)).apply { editableBy(me) }
        parent.excluded += strings("excludeStartDates").map { parseTime(it, "excludeStartDates").toInstant() }
        val child = newEvent(parent.groupId, parent.id, null)
        child.entries(child.start, me).first().second
    }
    route("PATCH", "v1/events/{eventId}/child") {
        val e = event(p(0)).apply { editableBy(me) }
        e.excluded += strings("excludeStartDates").map { parseTime(it, "excludeStartDates").toInstant() }
        if (e.occurrences().none()) events.remove(e.id)
        null
    }
    route("DELETE", "v1/events/{eventId}") {
        val e = event(p(0)).apply { editableBy(me) }
        val from = q("from")?.let { parseTime(it, "from").toInstant() }
        if (from != null) e.truncate(from) else events.values.removeIf { it.id == e.id || it.parentId == e.id }
        null
    }
}

