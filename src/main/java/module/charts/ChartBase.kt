/*
 * Chart base carrying an optional data set formatter, null by default.
 */
package module.charts

abstract class ChartBase(val dataSetFormatter: DataSetFormatter? = null) : Chart
