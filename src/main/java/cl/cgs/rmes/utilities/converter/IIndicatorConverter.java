/*
 * Shows an IIndicator as its full name, its name or its symbol depending on option, which can be
 * changed after construction.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.text.ParseException;

public class IIndicatorConverter implements IConverter<IIndicator> {
	public static final int FULLNAME = 0;
	public static final int NAME = 1;
	public static final int SYMBOL = 2;

	private int option = FULLNAME;

	public IIndicatorConverter() {
		this(FULLNAME);
	}

	public IIndicatorConverter(int option) {
		this.option = option;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	@Override
	public String format(IIndicator value) {
		// Only FULLNAME and NAME are tested, so every other option value, including SYMBOL, yields
		// the symbol.
		return option == FULLNAME ? value.getFullName() : option == NAME ? value.getName() : value.getSymbol();
	}

	@Override
	public IIndicator parse(String str) throws ParseException {
		return null;
	}

}
