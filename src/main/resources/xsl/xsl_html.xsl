<?xml version="1.0" encoding="UTF-8"?>
<!-- Reporte exportado (XMLExporter) como pagina HTML: encabezado, titulos, periodo y los graficos
     y tablas en su orden. Las imagenes quedan en la carpeta "<archivo>_Files". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="ISO-8859-1" indent="yes"/>

    <xsl:template match="/raiz">
        <html>
            <head>
                <title><xsl:value-of select="@titulo"/></title>
                <style type="text/css">
                    body { font-family: Arial, Helvetica, sans-serif; font-size: 10pt; }
                    h1 { font-size: 16pt; color: #003366; }
                    h2 { font-size: 12pt; color: #003366; }
                    table.datos { border-collapse: collapse; margin-bottom: 12px; }
                    table.datos td, table.datos th { border: 1px solid #A0A0A0; padding: 2px 6px; font-size: 9pt; }
                    table.datos th { background-color: #003366; color: #FFFFFF; }
                    .saltopagina { page-break-before: always; }
                    .pie { font-size: 8pt; color: #808080; margin-top: 20px; }
                </style>
            </head>
            <body>
                <div class="encabezado"><xsl:value-of select="@header"/></div>
                <h1><xsl:value-of select="@titulo"/></h1>
                <xsl:if test="string(@subtitulo) != ''">
                    <h2><xsl:value-of select="@subtitulo"/></h2>
                </xsl:if>
                <xsl:if test="string(@subtitulo2) != ''">
                    <h2><xsl:value-of select="@subtitulo2"/></h2>
                </xsl:if>
                <p><xsl:value-of select="@from"/>&#160;&#160;<xsl:value-of select="@to"/></p>
                <xsl:apply-templates select="decision/*"/>
                <div class="pie"><xsl:value-of select="@foot_text"/></div>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="imagen">
        <div class="{@saltopaginaBefore}" align="{@align}">
            <xsl:if test="string(@image_title) != ''">
                <h2><xsl:value-of select="@image_title"/></h2>
            </xsl:if>
            <img src="{@imagen_body}">
                <xsl:if test="string(@width) != ''">
                    <xsl:attribute name="width"><xsl:value-of select="@width"/></xsl:attribute>
                </xsl:if>
            </img>
        </div>
        <div class="{@saltopaginaAfter}"></div>
    </xsl:template>

    <xsl:template match="tabla">
        <div class="{@saltopaginaBefore}">
            <xsl:if test="string(@table_title) != ''">
                <h2><xsl:value-of select="@table_title"/></h2>
            </xsl:if>
            <table class="datos" align="{@align}">
                <xsl:if test="string(@width) != ''">
                    <xsl:attribute name="width"><xsl:value-of select="@width"/></xsl:attribute>
                </xsl:if>
                <xsl:for-each select="row">
                    <tr>
                        <xsl:for-each select="cell">
                            <xsl:choose>
                                <xsl:when test="@isHead = '1'">
                                    <th style="{@noWrap}"><xsl:call-template name="cellContent"/></th>
                                </xsl:when>
                                <xsl:otherwise>
                                    <td style="{@noWrap}">
                                        <xsl:if test="string(@cellColor) != ''">
                                            <xsl:attribute name="bgcolor"><xsl:value-of select="@cellColor"/></xsl:attribute>
                                        </xsl:if>
                                        <xsl:if test="string(@cellWidth) != ''">
                                            <xsl:attribute name="width"><xsl:value-of select="@cellWidth"/></xsl:attribute>
                                        </xsl:if>
                                        <xsl:choose>
                                            <xsl:when test="@isBold = '1'">
                                                <b><xsl:call-template name="cellContent"/></b>
                                            </xsl:when>
                                            <xsl:otherwise>
                                                <xsl:call-template name="cellContent"/>
                                            </xsl:otherwise>
                                        </xsl:choose>
                                    </td>
                                </xsl:otherwise>
                            </xsl:choose>
                        </xsl:for-each>
                    </tr>
                </xsl:for-each>
            </table>
        </div>
        <div class="{@saltopaginaAfter}"></div>
    </xsl:template>

    <!-- Contenido de una celda: imagen (tipo 1), celda compuesta (partes izquierda, imagen y
         derecha) o texto -->
    <xsl:template name="cellContent">
        <xsl:choose>
            <xsl:when test="@tipo = '1'">
                <img src="{@data}"/>
            </xsl:when>
            <xsl:when test="@complex != '0'">
                <xsl:if test="@dataL != 'x'"><xsl:value-of select="@dataL"/></xsl:if>
                <xsl:if test="@complex = '1' and string(@data) != ''">&#160;<img src="{@data}"/>&#160;</xsl:if>
                <xsl:if test="@dataR != 'x'"><xsl:value-of select="@dataR"/></xsl:if>
            </xsl:when>
            <xsl:otherwise>
                <xsl:value-of select="@data"/>
            </xsl:otherwise>
        </xsl:choose>
    </xsl:template>
</xsl:stylesheet>
