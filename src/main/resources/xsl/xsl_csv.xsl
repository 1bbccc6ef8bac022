<?xml version="1.0" encoding="UTF-8"?>
<!-- Reporte exportado (XMLExporter) como texto separado por ';': titulos, periodo y cada tabla
     con una linea por fila. Las imagenes no se incluyen. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="text" encoding="ISO-8859-1"/>

    <xsl:template match="/raiz">
        <xsl:value-of select="@titulo"/>
        <xsl:text>&#10;</xsl:text>
        <xsl:if test="string(@subtitulo) != ''">
            <xsl:value-of select="@subtitulo"/>
            <xsl:text>&#10;</xsl:text>
        </xsl:if>
        <xsl:if test="string(@from) != '' or string(@to) != ''">
            <xsl:value-of select="@from"/>
            <xsl:text>;</xsl:text>
            <xsl:value-of select="@to"/>
            <xsl:text>&#10;</xsl:text>
        </xsl:if>
        <xsl:apply-templates select="decision/tabla"/>
    </xsl:template>

    <xsl:template match="tabla">
        <xsl:text>&#10;</xsl:text>
        <xsl:if test="string(@table_title) != ''">
            <xsl:value-of select="@table_title"/>
            <xsl:text>&#10;</xsl:text>
        </xsl:if>
        <xsl:for-each select="row">
            <xsl:for-each select="cell">
                <xsl:if test="position() &gt; 1">
                    <xsl:text>;</xsl:text>
                </xsl:if>
                <xsl:call-template name="cellText"/>
            </xsl:for-each>
            <xsl:text>&#10;</xsl:text>
        </xsl:for-each>
    </xsl:template>

    <!-- Texto de una celda: su dato o, en las celdas compuestas, sus partes izquierda y derecha -->
    <xsl:template name="cellText">
        <xsl:choose>
            <xsl:when test="@complex != '0'">
                <xsl:if test="@dataL != 'x'">
                    <xsl:value-of select="@dataL"/>
                </xsl:if>
                <xsl:if test="@complex = '1' and string(@data) != ''">
                    <xsl:text> </xsl:text>
                    <xsl:value-of select="@data"/>
                </xsl:if>
                <xsl:if test="@dataR != 'x'">
                    <xsl:text> </xsl:text>
                    <xsl:value-of select="@dataR"/>
                </xsl:if>
            </xsl:when>
            <xsl:otherwise>
                <xsl:value-of select="@data"/>
            </xsl:otherwise>
        </xsl:choose>
    </xsl:template>
</xsl:stylesheet>
