package module.usecase.instanttick

/** The ids of the stocks whose instant ticks are asked for. */
typealias StockIdList = List<String>
