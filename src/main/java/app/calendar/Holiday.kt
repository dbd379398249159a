package app.calendar

/** A holiday of the month grid: the card JsonParsers.parseHolidays reads (one type, two names). */
typealias Holiday = app.model.CardItem
