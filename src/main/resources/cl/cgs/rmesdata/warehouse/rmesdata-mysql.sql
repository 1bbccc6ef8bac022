-- Almacen de RMESdata para MySQL/MariaDB: las detenciones, novedades y perdidas por rendimiento
-- que guarda RMESdata, y su historico. Las columnas van en el orden en que los cargadores
-- insertan (INSERT ... VALUES sin lista de columnas); los nombres son los de rmesdata.properties.
-- Cada version guardada (al insertar o modificar una fila) queda en la tabla _historico, que
-- es la que muestran las vistas de historico.

CREATE DATABASE IF NOT EXISTS rmesdata DEFAULT CHARACTER SET utf8mb4;
USE rmesdata;

CREATE TABLE IF NOT EXISTS detenciones (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_hora_inicio DATETIME NULL,
    fecha_hora_termino DATETIME NULL,
    duracion BIGINT NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    destino_final VARCHAR(100) NULL,
    costo DOUBLE NULL,
    tipo VARCHAR(20) NULL,
    sintoma VARCHAR(100) NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    orden VARCHAR(50) NULL,
    aviso VARCHAR(50) NULL,
    enviar_aviso TINYINT(1) NOT NULL DEFAULT 0,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    detiene_sistema TINYINT(1) NOT NULL DEFAULT 1,
    comentario TEXT NULL,
    tiempo_administracion BIGINT NULL,
    tiempo_ejecucion BIGINT NULL,
    tiempo_logistico BIGINT NULL,
    codigo_detencion VARCHAR(100) NULL,
    id INT NOT NULL AUTO_INCREMENT,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (id),
    KEY idx_detenciones_equipo_inicio (codigo_equipo, fecha_hora_inicio)
);

CREATE TABLE IF NOT EXISTS detenciones_historico (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_hora_inicio DATETIME NULL,
    fecha_hora_termino DATETIME NULL,
    duracion BIGINT NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    destino_final VARCHAR(100) NULL,
    costo DOUBLE NULL,
    tipo VARCHAR(20) NULL,
    sintoma VARCHAR(100) NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    orden VARCHAR(50) NULL,
    aviso VARCHAR(50) NULL,
    enviar_aviso TINYINT(1) NOT NULL DEFAULT 0,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    detiene_sistema TINYINT(1) NOT NULL DEFAULT 1,
    comentario TEXT NULL,
    tiempo_administracion BIGINT NULL,
    tiempo_ejecucion BIGINT NULL,
    tiempo_logistico BIGINT NULL,
    codigo_detencion VARCHAR(100) NULL,
    id INT NOT NULL,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    version INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (version),
    KEY idx_detenciones_historico_id (id)
);

DROP TRIGGER IF EXISTS detenciones_historico_insert;
CREATE TRIGGER detenciones_historico_insert AFTER INSERT ON detenciones FOR EACH ROW
    INSERT INTO detenciones_historico (validar, fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, destino_final, costo, tipo, sintoma, modo, causa, orden, aviso, enviar_aviso, usuario_ultima_mod, fecha_ultima_mod, detiene_sistema, comentario, tiempo_administracion, tiempo_ejecucion, tiempo_logistico, codigo_detencion, id, activa)
    VALUES (NEW.validar, NEW.fecha_hora_inicio, NEW.fecha_hora_termino, NEW.duracion, NEW.codigo_equipo, NEW.destino_final, NEW.costo, NEW.tipo, NEW.sintoma, NEW.modo, NEW.causa, NEW.orden, NEW.aviso, NEW.enviar_aviso, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.detiene_sistema, NEW.comentario, NEW.tiempo_administracion, NEW.tiempo_ejecucion, NEW.tiempo_logistico, NEW.codigo_detencion, NEW.id, NEW.activa);

DROP TRIGGER IF EXISTS detenciones_historico_update;
CREATE TRIGGER detenciones_historico_update AFTER UPDATE ON detenciones FOR EACH ROW
    INSERT INTO detenciones_historico (validar, fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, destino_final, costo, tipo, sintoma, modo, causa, orden, aviso, enviar_aviso, usuario_ultima_mod, fecha_ultima_mod, detiene_sistema, comentario, tiempo_administracion, tiempo_ejecucion, tiempo_logistico, codigo_detencion, id, activa)
    VALUES (NEW.validar, NEW.fecha_hora_inicio, NEW.fecha_hora_termino, NEW.duracion, NEW.codigo_equipo, NEW.destino_final, NEW.costo, NEW.tipo, NEW.sintoma, NEW.modo, NEW.causa, NEW.orden, NEW.aviso, NEW.enviar_aviso, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.detiene_sistema, NEW.comentario, NEW.tiempo_administracion, NEW.tiempo_ejecucion, NEW.tiempo_logistico, NEW.codigo_detencion, NEW.id, NEW.activa);

CREATE TABLE IF NOT EXISTS novedades (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_inicio DATETIME NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    tipo VARCHAR(20) NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    sintoma VARCHAR(100) NULL,
    enviar_aviso TINYINT(1) NOT NULL DEFAULT 0,
    aviso VARCHAR(50) NULL,
    orden VARCHAR(50) NULL,
    costo DOUBLE NULL,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    comentario TEXT NULL,
    codigo_novedad VARCHAR(100) NULL,
    id INT NOT NULL AUTO_INCREMENT,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (id),
    KEY idx_novedades_equipo_inicio (codigo_equipo, fecha_inicio)
);

CREATE TABLE IF NOT EXISTS novedades_historico (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_inicio DATETIME NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    tipo VARCHAR(20) NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    sintoma VARCHAR(100) NULL,
    enviar_aviso TINYINT(1) NOT NULL DEFAULT 0,
    aviso VARCHAR(50) NULL,
    orden VARCHAR(50) NULL,
    costo DOUBLE NULL,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    comentario TEXT NULL,
    codigo_novedad VARCHAR(100) NULL,
    id INT NOT NULL,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    version INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (version),
    KEY idx_novedades_historico_id (id)
);

DROP TRIGGER IF EXISTS novedades_historico_insert;
CREATE TRIGGER novedades_historico_insert AFTER INSERT ON novedades FOR EACH ROW
    INSERT INTO novedades_historico (validar, fecha_inicio, codigo_equipo, tipo, modo, causa, sintoma, enviar_aviso, aviso, orden, costo, usuario_ultima_mod, fecha_ultima_mod, comentario, codigo_novedad, id, activa)
    VALUES (NEW.validar, NEW.fecha_inicio, NEW.codigo_equipo, NEW.tipo, NEW.modo, NEW.causa, NEW.sintoma, NEW.enviar_aviso, NEW.aviso, NEW.orden, NEW.costo, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.comentario, NEW.codigo_novedad, NEW.id, NEW.activa);

DROP TRIGGER IF EXISTS novedades_historico_update;
CREATE TRIGGER novedades_historico_update AFTER UPDATE ON novedades FOR EACH ROW
    INSERT INTO novedades_historico (validar, fecha_inicio, codigo_equipo, tipo, modo, causa, sintoma, enviar_aviso, aviso, orden, costo, usuario_ultima_mod, fecha_ultima_mod, comentario, codigo_novedad, id, activa)
    VALUES (NEW.validar, NEW.fecha_inicio, NEW.codigo_equipo, NEW.tipo, NEW.modo, NEW.causa, NEW.sintoma, NEW.enviar_aviso, NEW.aviso, NEW.orden, NEW.costo, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.comentario, NEW.codigo_novedad, NEW.id, NEW.activa);

CREATE TABLE IF NOT EXISTS rendimientos (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_hora_inicio DATETIME NULL,
    fecha_hora_termino DATETIME NULL,
    duracion BIGINT NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    rendimiento DOUBLE NULL,
    impacto DOUBLE NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    motivo VARCHAR(100) NULL,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    comentario TEXT NULL,
    id INT NOT NULL AUTO_INCREMENT,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    codigo_rendimiento VARCHAR(100) NULL,
    PRIMARY KEY (id),
    KEY idx_rendimientos_equipo_inicio (codigo_equipo, fecha_hora_inicio)
);

CREATE TABLE IF NOT EXISTS rendimientos_historico (
    validar TINYINT(1) NOT NULL DEFAULT 0,
    fecha_hora_inicio DATETIME NULL,
    fecha_hora_termino DATETIME NULL,
    duracion BIGINT NULL,
    codigo_equipo VARCHAR(100) NOT NULL,
    rendimiento DOUBLE NULL,
    impacto DOUBLE NULL,
    modo VARCHAR(100) NULL,
    causa VARCHAR(100) NULL,
    motivo VARCHAR(100) NULL,
    usuario_ultima_mod VARCHAR(100) NULL,
    fecha_ultima_mod DATETIME NULL,
    comentario TEXT NULL,
    id INT NOT NULL,
    activa TINYINT(1) NOT NULL DEFAULT 1,
    codigo_rendimiento VARCHAR(100) NULL,
    version INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (version),
    KEY idx_rendimientos_historico_id (id)
);

DROP TRIGGER IF EXISTS rendimientos_historico_insert;
CREATE TRIGGER rendimientos_historico_insert AFTER INSERT ON rendimientos FOR EACH ROW
    INSERT INTO rendimientos_historico (validar, fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, rendimiento, impacto, modo, causa, motivo, usuario_ultima_mod, fecha_ultima_mod, comentario, id, activa, codigo_rendimiento)
    VALUES (NEW.validar, NEW.fecha_hora_inicio, NEW.fecha_hora_termino, NEW.duracion, NEW.codigo_equipo, NEW.rendimiento, NEW.impacto, NEW.modo, NEW.causa, NEW.motivo, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.comentario, NEW.id, NEW.activa, NEW.codigo_rendimiento);

DROP TRIGGER IF EXISTS rendimientos_historico_update;
CREATE TRIGGER rendimientos_historico_update AFTER UPDATE ON rendimientos FOR EACH ROW
    INSERT INTO rendimientos_historico (validar, fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, rendimiento, impacto, modo, causa, motivo, usuario_ultima_mod, fecha_ultima_mod, comentario, id, activa, codigo_rendimiento)
    VALUES (NEW.validar, NEW.fecha_hora_inicio, NEW.fecha_hora_termino, NEW.duracion, NEW.codigo_equipo, NEW.rendimiento, NEW.impacto, NEW.modo, NEW.causa, NEW.motivo, NEW.usuario_ultima_mod, NEW.fecha_ultima_mod, NEW.comentario, NEW.id, NEW.activa, NEW.codigo_rendimiento);

-- Informes de turno (el dialogo de informe de turno): el informe y, por su id, las detenciones,
-- perdidas por rendimiento y novedades de su anexo. El cargador inserta el informe sin lista de
-- columnas y con un valor por cada columna salvo el id, como en SQL Server con una columna
-- IDENTITY: aqui el id es AUTO_INCREMENT e INVISIBLE, que un INSERT sin columnas omite. Borrar un
-- informe (al reemplazarlo) borra su anexo.
CREATE TABLE IF NOT EXISTS informes (
    turno VARCHAR(100) NOT NULL,
    planta VARCHAR(100) NOT NULL,
    usuario VARCHAR(100) NULL,
    fecha_creacion DATETIME NULL,
    seguridad_general TEXT NULL,
    seguridad_ventilacion TEXT NULL,
    seguridad_incendios TEXT NULL,
    variables_produccion TEXT NULL,
    notas_produccion TEXT NULL,
    top_detenciones TEXT NULL,
    top_rendimientos TEXT NULL,
    top_novedades TEXT NULL,
    id INT NOT NULL AUTO_INCREMENT INVISIBLE,
    PRIMARY KEY (id),
    KEY idx_informes_planta_turno (planta, turno)
);

CREATE TABLE IF NOT EXISTS informes_detenciones (
    id_informe INT NOT NULL,
    id_detencion INT NOT NULL,
    FOREIGN KEY (id_informe) REFERENCES informes (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS informes_rendimientos (
    id_informe INT NOT NULL,
    id_rendimiento INT NOT NULL,
    FOREIGN KEY (id_informe) REFERENCES informes (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS informes_novedades (
    id_informe INT NOT NULL,
    id_novedad INT NOT NULL,
    FOREIGN KEY (id_informe) REFERENCES informes (id) ON DELETE CASCADE
);
