package cl.cgs.rmes.imported.fitter;

import java.util.List;

/**
 * Datos con censura por la derecha preparados por {@link RightCensoredProcessor}: los tiempos de
 * las fallas (s&oacute;lo los correctivos), su ranking ajustado, el total de datos (fallas y
 * censuras) y la lista original de tiempos entre fallas.
 */
public class RightCensoredData {

    /**
     * ranking and times are paired by index, one rank per corrective failure time.
     */
    private List<Double> ranking;
    private List<Double> times;
    /**
     * Includes the censored entries, so it can be larger than times.size().
     */
    private int allCount;
    private List<TbfData> tbf;

    public List<Double> getRanking() {
        return ranking;
    }

    public void setRanking(List<Double> ranking) {
        this.ranking = ranking;
    }

    public List<Double> getTimes() {
        return times;
    }

    public void setTimes(List<Double> times) {
        this.times = times;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<TbfData> getTbf() {
        return tbf;
    }

    public void setTbf(List<TbfData> tbf) {
        this.tbf = tbf;
    }
}
