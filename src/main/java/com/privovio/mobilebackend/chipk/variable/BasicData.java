/*
 * Carries one stock's basic profile: id, name and industry, valuation ratios, capital and income
 * figures, a maStatus code, and one- and three-year high and low prices.
 */
package com.privovio.mobilebackend.chipk.variable;

public class BasicData{
    public String stockId, stockName, industryName;
    /**
     * All numeric fields are boxed, so each can be null, and deepCopy carries a null across
     * unchanged.
     */
    public Double totalMarketCapitalization, hundredMillionOfCapitalStock, priceEarningRatio, priceBookRatio;
    public Double cashDividendYield, roeInFourSeason;
    public Integer subsistingYear, parentCompanyEquity, parentCompanyNetIncome, millionOfCapitalStock, maStatus;
    public Double oneYearHighest, oneYearLowest, threeYearHighest, threeYearLowest;

    /**
     * Copies all eighteen fields one by one into a new object; sharing the references keeps the
     * copy independent because String, Double and Integer are immutable. A field added to the
     * class must also be added here, or copies will leave it null.
     */
    public BasicData deepCopy()
    {
        BasicData output = new BasicData();

        output.stockId = stockId;
        output.stockName = stockName;
        output.industryName = industryName;
        output.totalMarketCapitalization = totalMarketCapitalization;
        output.subsistingYear = subsistingYear;
        output.hundredMillionOfCapitalStock = hundredMillionOfCapitalStock;
        output.priceEarningRatio = priceEarningRatio;
        output.priceBookRatio = priceBookRatio;
        output.cashDividendYield = cashDividendYield;
        output.roeInFourSeason = roeInFourSeason;
        output.parentCompanyEquity = parentCompanyEquity;
        output.parentCompanyNetIncome = parentCompanyNetIncome;
        output.millionOfCapitalStock = millionOfCapitalStock;
        output.oneYearHighest = oneYearHighest;
        output.oneYearLowest = oneYearLowest;
        output.threeYearHighest = threeYearHighest;
        output.threeYearLowest = threeYearLowest;
        output.maStatus = maStatus;

        return output;
    }
}
