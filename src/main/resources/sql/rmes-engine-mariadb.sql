-- Esquema de la base de datos del motor RMES (MariaDB), con los datos iniciales que el motor
-- busca por nombre. Se ejecuta una vez sobre una base vacia:
--   mariadb -u <usuario> -p <base> < rmes-engine-mariadb.sql
-- Las tablas corresponden a las entidades de la unidad de persistencia lib-engine-jpa-PU.

    create table chains (
       id_chain integer not null auto_increment,
        name varchar(255),
        nickname varchar(255),
        primary key (id_chain)
    ) engine=InnoDB;

    create table cluster_report (
       id_cluster_report integer not null auto_increment,
        automatic bit,
        cluster_metric_type varchar(255),
        cluster_unit_type varchar(255),
        creation_date datetime(6),
        from_report datetime(6),
        to_report datetime(6),
        primary key (id_cluster_report)
    ) engine=InnoDB;

    create table cluster_report_config (
       id_cluster_report_config integer not null auto_increment,
        cluster_metric_type varchar(255),
        cluster_unit_type varchar(255),
        id_planta integer,
        primary key (id_cluster_report_config)
    ) engine=InnoDB;

    create table cluster_report_indicator (
       id_cluster_report_indicator integer not null auto_increment,
        cluster_indicator longtext,
        code_list_of_subsystems varchar(255),
        id_cluster_report integer,
        id_indicator_type integer,
        id_metrica integer,
        primary key (id_cluster_report_indicator)
    ) engine=InnoDB;

    create table cluster_report_los (
       id_cluster_report_los integer not null auto_increment,
        id_cluster_report integer,
        id_list_of_subsystems integer,
        primary key (id_cluster_report_los)
    ) engine=InnoDB;

    create table contactos_root (
       id_contacto_root integer not null auto_increment,
        area varchar(255) not null,
        email_contacto varchar(255) not null,
        nombre_contacto varchar(255) not null,
        telefono_contacto varchar(255) not null,
        id_root integer,
        primary key (id_contacto_root)
    ) engine=InnoDB;

    create table equipments (
       id_equipment integer not null auto_increment,
        id_subsystem integer,
        primary key (id_equipment)
    ) engine=InnoDB;

    create table fractionmachines (
       id_fractionmachine integer not null auto_increment,
        id_subsystem integer,
        primary key (id_fractionmachine)
    ) engine=InnoDB;

    create table grafos (
       id_grafo integer not null auto_increment,
        container_deleted bit,
        eliminado bit,
        id_geo integer not null,
        id_padre integer,
        marker_level integer not null,
        nombre_grafo varchar(255) not null,
        id_root integer,
        primary key (id_grafo)
    ) engine=InnoDB;

    create table grafos_attributes (
       id_grafo_attribute integer not null auto_increment,
        id_grafo integer,
        id_grafo_attribute_type integer,
        value varchar(255),
        primary key (id_grafo_attribute)
    ) engine=InnoDB;

    create table grafos_attributes_type (
       id_grafo_attribute_type integer not null auto_increment,
        name varchar(255),
        primary key (id_grafo_attribute_type)
    ) engine=InnoDB;

    create table indicators (
       id_indicator integer not null auto_increment,
        desde longtext,
        hasta longtext,
        indicator_value longtext,
        id_indicator_parameter integer,
        id_indicator_type integer,
        id_report integer,
        id_subsystem integer,
        primary key (id_indicator)
    ) engine=InnoDB;

    create table indicators_parameters (
       id_indicator_parameter integer not null auto_increment,
        amount integer,
        days decimal(19,2),
        name varchar(255),
        id_metrica integer,
        primary key (id_indicator_parameter)
    ) engine=InnoDB;

    create table indicators_type (
       id_indicator_type integer not null auto_increment,
        description longtext,
        name varchar(255),
        primary key (id_indicator_type)
    ) engine=InnoDB;

    create table linearmachines (
       id_linearmachine integer not null auto_increment,
        id_subsystem integer,
        primary key (id_linearmachine)
    ) engine=InnoDB;

    create table list_of_subsystems (
       id_list_of_subsystems integer not null auto_increment,
        automatic bit,
        code varchar(255),
        deleted bit,
        name varchar(255),
        id_planta integer,
        primary key (id_list_of_subsystems)
    ) engine=InnoDB;

    create table list_of_subsystems_subsystems (
       id integer not null auto_increment,
        id_list_of_subsystems integer,
        id_subsystems integer,
        primary key (id)
    ) engine=InnoDB;

    create table metricas (
       id_metrica integer not null auto_increment,
        code varchar(255),
        metrica varchar(255),
        primary key (id_metrica)
    ) engine=InnoDB;

    create table msv_contract_assets (
       contract_id integer not null,
        subsystem_id integer not null,
        subsystem_weight float not null,
        primary key (contract_id, subsystem_id)
    ) engine=InnoDB;

    create table msv_item_data (
       id integer not null auto_increment,
        item_id integer,
        primary key (id)
    ) engine=InnoDB;

    create table msv_items (
       id integer not null auto_increment,
        avg_target float not null,
        avg_value float not null,
        avg_weight float not null,
        contract_id integer not null,
        data_qty integer not null,
        data_type_id integer not null,
        default_target float not null,
        default_weight float not null,
        goal_type_id integer not null,
        item_type_id integer not null,
        name varchar(255) not null,
        status integer not null,
        subsystem_id integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table parallelmachines (
       id_parallelmachine integer not null auto_increment,
        id_subsystem integer,
        primary key (id_parallelmachine)
    ) engine=InnoDB;

    create table password_reset (
       id_pass_reset integer not null auto_increment,
        date_code datetime(6),
        email_usuario varchar(255),
        id_usuario integer,
        security_code varchar(255),
        usuario varchar(255),
        primary key (id_pass_reset)
    ) engine=InnoDB;

    create table perfiles (
       id_perfil integer not null auto_increment,
        nombre_perfil varchar(255),
        primary key (id_perfil)
    ) engine=InnoDB;

    create table permisos (
       id_permiso integer not null auto_increment,
        nombre_permiso varchar(255),
        primary key (id_permiso)
    ) engine=InnoDB;

    create table permisos_perfiles (
       id_permiso_perfil integer not null auto_increment,
        controller_name varchar(255) not null,
        method_name varchar(255) not null,
        id_perfil integer,
        id_permiso integer,
        primary key (id_permiso_perfil)
    ) engine=InnoDB;

    create table plantas (
       id_planta integer not null auto_increment,
        automatic_validation bit,
        automatico bit,
        dia_corte integer,
        eliminado bit,
        fecha_creada datetime(6) not null,
        fecha_modificada datetime(6) not null,
        hora_reporte varchar(255),
        id_geo integer not null,
        marker_level integer not null,
        need_cluster bit,
        nickname varchar(255) not null,
        nombre_planta varchar(255) not null,
        nombre_rmes_file varchar(255) not null,
        ultimo_dia integer,
        id_chain integer,
        id_grafo integer,
        id_tipo_planta integer,
        primary key (id_planta)
    ) engine=InnoDB;

    create table plantas_attributes (
       id_planta_attribute integer not null auto_increment,
        id_planta integer,
        id_planta_attribute_type integer,
        value varchar(255),
        primary key (id_planta_attribute)
    ) engine=InnoDB;

    create table plantas_attributes_type (
       id_planta_attribute_type integer not null auto_increment,
        name varchar(255),
        primary key (id_planta_attribute_type)
    ) engine=InnoDB;

    create table plants_type (
       id_plants_type integer not null auto_increment,
        name varchar(255),
        primary key (id_plants_type)
    ) engine=InnoDB;

    create table propiedades (
       id_propiedad integer not null auto_increment,
        duration_tolerance double precision,
        left_correction bit,
        overlap_tolerance double precision,
        primary key (id_propiedad)
    ) engine=InnoDB;

    create table redundantmachines (
       id_redundantmachine integer not null auto_increment,
        id_subsystem integer,
        primary key (id_redundantmachine)
    ) engine=InnoDB;

    create table reports (
       id_report integer not null auto_increment,
        automatico bit,
        desde datetime(6),
        generated_date datetime(6),
        hasta datetime(6),
        id_chain integer,
        id_report_type integer,
        primary key (id_report)
    ) engine=InnoDB;

    create table reports_type (
       id_report_type integer not null auto_increment,
        name varchar(255),
        primary key (id_report_type)
    ) engine=InnoDB;

    create table rmd_detenciones (
       id integer not null auto_increment,
        activa smallint,
        aviso varchar(255),
        causa varchar(255),
        codigo_detencion varchar(255),
        codigo_equipo varchar(255) not null,
        comentario varchar(255),
        costo double precision,
        destino_final varchar(255),
        detiene_sistema smallint,
        duracion double precision,
        enviar_aviso smallint,
        fecha_hora_inicio datetime(6),
        fecha_hora_termino datetime(6),
        fecha_ultima_mod datetime(6),
        modo varchar(255),
        orden varchar(255),
        sintoma varchar(255),
        tiempo_administracion double precision,
        tiempo_ejecucion double precision,
        tiempo_logistico double precision,
        tipo varchar(255),
        usuario_ultima_mod varchar(255),
        validar smallint not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmd_detenciones_historico (
       id integer not null auto_increment,
        activa smallint not null,
        aviso varchar(255),
        causa varchar(255),
        codigo_equipo varchar(255) not null,
        comentario varchar(255),
        costo double precision,
        destino_final varchar(255),
        detiene_sistema smallint,
        duracion double precision,
        enviar_aviso smallint,
        fecha_hora_inicio datetime(6),
        fecha_hora_termino datetime(6),
        fecha_ultima_mod datetime(6),
        modo varchar(255),
        orden varchar(255),
        sintoma varchar(255),
        tipo varchar(255),
        usuario_ultima_mod varchar(255),
        validar integer not null,
        id_detencion integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmd_novedades (
       id integer not null auto_increment,
        activa smallint,
        aviso varchar(255),
        causa varchar(255),
        codigo_equipo varchar(255) not null,
        codigo_novedad varchar(255),
        comentario varchar(255),
        costo double precision,
        enviar_aviso smallint,
        fecha_inicio datetime(6),
        fecha_ultima_mod datetime(6),
        modo varchar(255),
        orden varchar(255),
        sintoma varchar(255),
        tipo varchar(255),
        usuario_ultima_mod varchar(255),
        validar smallint not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmd_novedades_historico (
       id integer not null auto_increment,
        activa smallint not null,
        aviso integer,
        causa varchar(255),
        codigo_equipo varchar(255) not null,
        comentario varchar(255) not null,
        costo double precision,
        enviar_aviso smallint,
        fecha_inicio datetime(6),
        fecha_ultima_mod datetime(6),
        modo varchar(255),
        orden integer,
        sintoma varchar(255),
        tipo varchar(255),
        usuario_ultima_mod varchar(255),
        validar smallint not null,
        id_novedad integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmd_rendimiento (
       id integer not null auto_increment,
        activa smallint,
        causa varchar(255),
        codigo_equipo varchar(255) not null,
        codigo_rendimiento varchar(255),
        comentario varchar(255),
        duracion double precision,
        fecha_hora_inicio datetime(6),
        fecha_hora_termino datetime(6),
        fecha_ultima_mod datetime(6),
        impacto double precision,
        modo varchar(255),
        rendimiento double precision,
        usuario_ultima_mod varchar(255),
        validar smallint not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmd_rendimiento_historico (
       id integer not null auto_increment,
        activa smallint not null,
        causa varchar(255),
        codigo_equipo integer not null,
        comentario varchar(255),
        duracion double precision,
        fecha_hora_inicio datetime(6),
        fecha_hora_termino datetime(6),
        fecha_ultima_mod datetime(6),
        impacto double precision,
        modo varchar(255),
        rendimiento double precision,
        usuario_ultima_mod varchar(255),
        validar smallint,
        id_rendimiento integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table rmes_catalog (
       id integer not null auto_increment,
        data TEXT,
        date_created datetime(6),
        date_modified datetime(6),
        id_grafo integer,
        id_planta integer,
        primary key (id)
    ) engine=InnoDB;

    create table rms_ajuste_periodos (
       id integer not null auto_increment,
        holgura integer not null,
        metrica integer not null,
        tipo integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table rms_indicator_usage (
       id integer not null auto_increment,
        calculated bit,
        configuration bit,
        equipment bit,
        root_node bit,
        id_indicator integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table rms_metrica (
       id integer not null auto_increment,
        nombre varchar(255),
        primary key (id)
    ) engine=InnoDB;

    create table rms_properties (
       id integer not null auto_increment,
        fecha_creada datetime(6),
        fecha_modificada datetime(6),
        usuario_mod varchar(255),
        value TEXT,
        primary key (id)
    ) engine=InnoDB;

    create table rms_tipo_periodo (
       id integer not null auto_increment,
        nombre varchar(255),
        primary key (id)
    ) engine=InnoDB;

    create table root (
       id_root integer not null auto_increment,
        nombre_root varchar(255) not null,
        produccion bit,
        rut varchar(255),
        id_propiedad integer,
        primary key (id_root)
    ) engine=InnoDB;

    create table set_catalog_mixed_relations (
       id integer not null auto_increment,
        minor_catalog_id_1 integer not null,
        minor_catalog_id_2 integer not null,
        mixed_catalog_id integer not null,
        status integer not null,
        primary key (id)
    ) engine=InnoDB;

    create table sir_mes_tuple_type_conf (
       smtt_id integer not null auto_increment,
        smtt_data TEXT,
        chains_id_chain integer,
        primary key (smtt_id)
    ) engine=InnoDB;

    create table sistemic_impact_report (
       sir_id integer not null auto_increment,
        sir_automatic bit,
        sir_creation_date datetime(6),
        sir_from datetime(6),
        sir_to datetime(6),
        sir_id_chain integer,
        sir_id_subsystem integer,
        sir_sirt_id_fm integer,
        sir_sirt_id_type integer,
        primary key (sir_id)
    ) engine=InnoDB;

    create table sistemic_impact_report_data (
       sird_id integer not null auto_increment,
        sird_key varchar(255),
        sird_month_data longtext,
        sird_value double precision,
        sird_sirt_id integer,
        sird_subsystems_subsystem_id integer,
        primary key (sird_id)
    ) engine=InnoDB;

    create table sistemic_impact_report_processor (
       sirp_id integer not null auto_increment,
        sirp_name varchar(255),
        primary key (sirp_id)
    ) engine=InnoDB;

    create table sistemic_impact_report_type (
       sirt_id integer not null auto_increment,
        sirt_creation_date datetime(6),
        sirt_sirp_id integer,
        primary key (sirt_id)
    ) engine=InnoDB;

    create table sprisk_report_data (
       id integer not null auto_increment,
        data TEXT,
        frecuency integer,
        id_planta integer,
        id_subsystem integer,
        nick varchar(255),
        primary key (id)
    ) engine=InnoDB;

    create table sprisk_report_info (
       id integer not null auto_increment,
        generation_date datetime(6),
        generation_time double precision,
        id_planta integer,
        primary key (id)
    ) engine=InnoDB;

    create table standbymachines (
       id_standbymachine integer not null auto_increment,
        id_subsystem integer,
        primary key (id_standbymachine)
    ) engine=InnoDB;

    create table stockpiles (
       id_stockpile integer not null auto_increment,
        id_subsystem integer,
        primary key (id_stockpile)
    ) engine=InnoDB;

    create table subsystems (
       id_subsystem integer not null auto_increment,
        availability double precision,
        deleted bit,
        isleaf bit,
        lft integer,
        maintainability double precision,
        mintowork integer,
        mtbf double precision,
        mtti double precision,
        name varchar(255),
        nickname varchar(255),
        optime double precision,
        parent_subsystem integer,
        reliability double precision,
        rgt integer,
        id_chain integer,
        id_subsystem_type integer,
        primary key (id_subsystem)
    ) engine=InnoDB;

    create table subsystems_alias (
       id_subsystem_alias integer not null auto_increment,
        alias varchar(255),
        alias_order integer,
        id_subsystem integer,
        primary key (id_subsystem_alias)
    ) engine=InnoDB;

    create table subsystems_type (
       id_subsystem_type integer not null auto_increment,
        name varchar(255),
        primary key (id_subsystem_type)
    ) engine=InnoDB;

    create table tuplas (
       id_tupla integer not null auto_increment,
        causa varchar(255),
        costo double precision,
        det_sistema bit,
        duracion decimal(19,2),
        fecha_hora datetime(6),
        impacto double precision,
        m_falla varchar(255),
        nickname varchar(255),
        orden varchar(255),
        sintoma varchar(255),
        tipo varchar(255),
        id_chain integer,
        primary key (id_tupla)
    ) engine=InnoDB;

    create table usuarios (
       id_usuario integer not null auto_increment,
        email_usuario varchar(255),
        id_perfil integer,
        nombre_usuario varchar(255),
        passwd varchar(255),
        salt varchar(255),
        token varchar(255),
        usuario varchar(255),
        id_root integer,
        primary key (id_usuario)
    ) engine=InnoDB;

    create table usuarios_perfiles_nodos (
       id_usuario_perfil_nodo integer not null auto_increment,
        id_grafo integer,
        id_perfil integer,
        id_usuario integer,
        primary key (id_usuario_perfil_nodo)
    ) engine=InnoDB;

    create table usuarios_perfiles_plantas (
       id_usuario_perfil_planta integer not null auto_increment,
        id_perfil integer,
        id_planta integer,
        id_usuario integer,
        primary key (id_usuario_perfil_planta)
    ) engine=InnoDB;

    alter table cluster_report_config 
       add constraint FK_crc_planta 
       foreign key (id_planta) 
       references plantas (id_planta);

    alter table cluster_report_indicator 
       add constraint FK_cri_cluster_report 
       foreign key (id_cluster_report) 
       references cluster_report (id_cluster_report);

    alter table cluster_report_indicator 
       add constraint FK_cri_indicator_type 
       foreign key (id_indicator_type) 
       references indicators_type (id_indicator_type);

    alter table cluster_report_indicator 
       add constraint FK_cri_metrica 
       foreign key (id_metrica) 
       references metricas (id_metrica);

    alter table cluster_report_los 
       add constraint FK_crl_cluster_report 
       foreign key (id_cluster_report) 
       references cluster_report (id_cluster_report);

    alter table cluster_report_los 
       add constraint FK_crl_list_of_subsystems 
       foreign key (id_list_of_subsystems) 
       references list_of_subsystems (id_list_of_subsystems);

    alter table contactos_root 
       add constraint FK7prxxnn0sqp1cok1ae42dmqud 
       foreign key (id_root) 
       references root (id_root);

    alter table equipments 
       add constraint FKhl8wmcucwcbawvncr6bat3sn 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table grafos 
       add constraint FKj56cn9b703orwjcncj2tkpe8s 
       foreign key (id_root) 
       references root (id_root);

    alter table indicators 
       add constraint FK26rq0u59973qnpb9agnt0w1xj 
       foreign key (id_indicator_parameter) 
       references indicators_parameters (id_indicator_parameter);

    alter table indicators 
       add constraint FKfrstvxs1fjtqaahu5lr1hjers 
       foreign key (id_indicator_type) 
       references indicators_type (id_indicator_type);

    alter table indicators 
       add constraint FKdfoq6s5f768b71rc9wgh87x51 
       foreign key (id_report) 
       references reports (id_report);

    alter table indicators 
       add constraint FK6r0ixy9ls1dn2v0b75t1j9mnu 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table indicators_parameters 
       add constraint FKpst3ofkj7qjxewj2kiru1bexe 
       foreign key (id_metrica) 
       references metricas (id_metrica);

    alter table linearmachines 
       add constraint FKq9p79uqrfxnxejou8p2vl3ep0 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table list_of_subsystems 
       add constraint FK5q9dbs57sf3jvj3csjyr0x2yj 
       foreign key (id_planta) 
       references plantas (id_planta);

    alter table list_of_subsystems_subsystems 
       add constraint FKj30jospkim2b5kar8mt37oo6v 
       foreign key (id_list_of_subsystems) 
       references list_of_subsystems (id_list_of_subsystems);

    alter table list_of_subsystems_subsystems 
       add constraint FKqjrv2c1mdebns2g5n82x1yaru 
       foreign key (id_subsystems) 
       references subsystems (id_subsystem);

    alter table msv_item_data 
       add constraint FK7bh9jm7iv1ip1keccu92hatpp 
       foreign key (item_id) 
       references msv_items (id);

    alter table parallelmachines 
       add constraint FKfcwq2prvvflt47art3swov743 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table permisos_perfiles 
       add constraint FK4w8wmtp25fie8l5mc9y1940l2 
       foreign key (id_perfil) 
       references perfiles (id_perfil);

    alter table permisos_perfiles 
       add constraint FK6bls0vdhvnrwlkwmiihbrwf2c 
       foreign key (id_permiso) 
       references permisos (id_permiso);

    alter table plantas 
       add constraint FKrd5dh8mfm3urjog8bexl5uiib 
       foreign key (id_chain) 
       references chains (id_chain);

    alter table plantas 
       add constraint FKlp7hxej8ufomol0g05x17lqxf 
       foreign key (id_grafo) 
       references grafos (id_grafo);

    alter table plantas 
       add constraint FKq53xragbd3xab2hv2ocsug0ng 
       foreign key (id_tipo_planta) 
       references plants_type (id_plants_type);

    alter table redundantmachines 
       add constraint FKb7wl7to4k03keifcyttqrq0ri 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table reports 
       add constraint FKpsph9mojaivsqu39r4obq8nwl 
       foreign key (id_chain) 
       references chains (id_chain);

    alter table reports 
       add constraint FKmiwchwatu6ro2wot2m9vashlo 
       foreign key (id_report_type) 
       references reports_type (id_report_type);

    alter table rmd_detenciones_historico 
       add constraint FKrorfmv0mk89thqsfyves7twlt 
       foreign key (id_detencion) 
       references rmd_detenciones (id);

    alter table rmd_novedades_historico 
       add constraint FKjvj3fo6kg2345ms9fy1sv0x9r 
       foreign key (id_novedad) 
       references rmd_novedades (id);

    alter table rmd_rendimiento_historico 
       add constraint FKk1u8o1e1u7cqpfrl9rnotw4wl 
       foreign key (id_rendimiento) 
       references rmd_rendimiento (id);

    alter table rms_ajuste_periodos 
       add constraint FKkp5ytf65wvsfowu4jyu84nfg9 
       foreign key (metrica) 
       references rms_metrica (id);

    alter table rms_ajuste_periodos 
       add constraint FKl1dg7ry0srfljty2i5f538by2 
       foreign key (tipo) 
       references rms_tipo_periodo (id);

    alter table rms_indicator_usage 
       add constraint FK6my4qiplc8rn5t8s988wdc3ye 
       foreign key (id_indicator) 
       references indicators_type (id_indicator_type);

    alter table root 
       add constraint FKau80j1d456s4follyv4ecivi0 
       foreign key (id_propiedad) 
       references propiedades (id_propiedad);

    alter table sir_mes_tuple_type_conf 
       add constraint FKdx5c1fbip6vpdfoinxclajbwx 
       foreign key (chains_id_chain) 
       references chains (id_chain);

    alter table sistemic_impact_report 
       add constraint FK_sir_chain 
       foreign key (sir_id_chain) 
       references chains (id_chain);

    alter table sistemic_impact_report 
       add constraint FK_sir_subsystem 
       foreign key (sir_id_subsystem) 
       references subsystems (id_subsystem);

    alter table sistemic_impact_report 
       add constraint FK_sir_sirt_fm 
       foreign key (sir_sirt_id_fm) 
       references sistemic_impact_report_type (sirt_id);

    alter table sistemic_impact_report 
       add constraint FK_sir_sirt_type 
       foreign key (sir_sirt_id_type) 
       references sistemic_impact_report_type (sirt_id);

    alter table sistemic_impact_report_data 
       add constraint FK_sird_sirt 
       foreign key (sird_sirt_id) 
       references sistemic_impact_report_type (sirt_id);

    alter table sistemic_impact_report_data 
       add constraint FK_sird_subsystem 
       foreign key (sird_subsystems_subsystem_id) 
       references subsystems (id_subsystem);

    alter table sistemic_impact_report_type 
       add constraint FK_sirt_sirp 
       foreign key (sirt_sirp_id) 
       references sistemic_impact_report_processor (sirp_id);

    alter table standbymachines 
       add constraint FKmv5dfb85oaphkr5k83isgvn8k 
       foreign key (id_subsystem) 
       references subsystems (id_subsystem);

    alter table subsystems 
       add constraint FKg83vs2a6x96l6x1w8vxdgypmu 
       foreign key (id_chain) 
       references chains (id_chain);

    alter table subsystems 
       add constraint FKkmn1kw3eiduqsctexhputexqq 
       foreign key (id_subsystem_type) 
       references subsystems_type (id_subsystem_type);

    alter table tuplas 
       add constraint FKeximmri70hadvps3tunfsnp3 
       foreign key (id_chain) 
       references chains (id_chain);

    alter table usuarios 
       add constraint FKeby350xjw0h59hba19d521pim 
       foreign key (id_root) 
       references root (id_root);

    alter table usuarios_perfiles_nodos 
       add constraint FKw7k6fj74vx0g5w6by5o2bjxd 
       foreign key (id_grafo) 
       references grafos (id_grafo);

    alter table usuarios_perfiles_nodos 
       add constraint FKeoyhj6n5s9e2qe46v7nddbfj9 
       foreign key (id_perfil) 
       references perfiles (id_perfil);

    alter table usuarios_perfiles_nodos 
       add constraint FKn69rqlobynyu50b0rhdtalfpm 
       foreign key (id_usuario) 
       references usuarios (id_usuario);

    alter table usuarios_perfiles_plantas 
       add constraint FKsco6ml34xmce6dk5wtfgqu59l 
       foreign key (id_perfil) 
       references perfiles (id_perfil);

    alter table usuarios_perfiles_plantas 
       add constraint FKpw831trus77cjq39to6xba1cg 
       foreign key (id_planta) 
       references plantas (id_planta);

    alter table usuarios_perfiles_plantas 
       add constraint FKrrb8uu1wb46uvrohqshqc5n8p 
       foreign key (id_usuario) 
       references usuarios (id_usuario);


-- Datos iniciales ---------------------------------------------------------------------------

-- Perfiles de usuario (IEngineConstants: Usuario 1 ... Admin 4)
insert into perfiles (id_perfil, nombre_perfil) values
    (1, 'Usuario'), (2, 'UsuarioAvanzado'), (3, 'Operador'), (4, 'Admin');

-- Tipos de maquina de los subsistemas (EngineMachineTypes)
insert into subsystems_type (id_subsystem_type, name) values
    (1, 'Equipment'), (2, 'LinearMachine'), (3, 'ParallelMachine'), (4, 'FractionMachine'),
    (5, 'RedundantMachine'), (6, 'StandByMachine'), (7, 'Stockpile');

-- Metricas de tiempo de los parametros de indicadores
insert into metricas (id_metrica, metrica, code) values
    (1, 'DAY', 'DAY'), (2, 'WEEK', 'WEEK'), (3, 'MONTH', 'MONTH'), (4, 'YEAR', 'YEAR'),
-- periodos de los KPI personalizados del reporte historico: anual a la fecha, mensual a la fecha,
-- ultimo anio movil y ultimos cuatro meses moviles (AutomatedReportsBean.getIndicatorParameter)
    (5, 'ytd', 'ytd'), (6, 'mtd', 'mtd'), (7, 'my', 'my'), (8, 'fmtd', 'fmtd');

-- Tipos de reporte que generan los calculadores
insert into reports_type (name) values
    ('AcumuladoDiario'), ('Confiabilidad'), ('Disponibilidad'), ('Distribucion'), ('FailureMode'),
    ('Historico'), ('JACKKNIFE'), ('JackKnifeFailureMode'), ('MIXMAINT'), ('Oee'), ('Pareto'), ('Criticidad');

-- Tipos de indicador. El id de un tipo es el indice del indicador (IIndicator.getIndex: 0 es
-- Disponibilidad), con el que lo buscan los reportes de cluster (CalculatorCache.getIndicatorsTypeByIndex);
-- los calculadores los buscan por nombre. El id 0 pide NO_AUTO_VALUE_ON_ZERO.
set session sql_mode = concat(@@sql_mode, ',NO_AUTO_VALUE_ON_ZERO');
-- los tipos de los reportes (JSON de cada calculador); Mix, Criticidad, Pareto y CKPI con los indices
-- que les dan los reportes de cluster, OEE y FPN con los de sus indicadores
insert into indicators_type (id_indicator_type, name) values
    (105, 'CKPI'), (200, 'Confiabilidad'), (97, 'Criticidad'), (201, 'Distribucion'), (202, 'FailureMode'),
    (203, 'FailureModeJackKnife'), (94, 'Fpn'), (204, 'JACKKNIFE'), (113, 'MIXMAINTCANTIDAD'), (96, 'MIXMAINTHORAS'),
    (93, 'Oee'), (99, 'Pareto');

-- Tipos de indicador de los calculadores del IDE que guarda el reporte historico (GenericBean): los
-- nombres de sus indicadores (tiempos medios y disponibilidad/utilizacion). OEE y FPN ya estan
-- arriba (Oee, Fpn: la comparacion de nombres no distingue mayusculas). Con ellos, los otros
-- indicadores de indice fijo del cluster de KPI (KpiClusterKpis): tiempo y cantidad de MC y tiempo utilizable.
insert into indicators_type (id_indicator_type, name) values
    (23, 'MTBF'), (27, 'MTBS'), (31, 'MTTR'), (30, 'MTTI'),
    (0, 'Disponibilidad'), (32, 'Utilizacion'), (10, 'Utilizacion Efectiva'), (12, 'Rendimiento CM'), (59, 'Rendimiento'),
    (60, 'Disponibilidad Mecanica'), (75, 'Disponibilidad Fisica'), (77, 'Factor de Utilizacion'),
    (76, 'Utilizacion Operativa'), (88, 'Tiempo Posible'), (89, 'Tiempo Disponible'), (90, 'Tiempo Operativo'),
    (91, 'Tiempo de Uso'), (92, 'Tiempo Equivalente de Produccion'),
    (14, 'T MC'), (13, '# MC'), (3000, 'Tiempo Utilizable');

-- Procesadores del reporte de impacto sistemico (CGSUtilEnumSirp): por tipo de detencion y por modo de falla
insert into sistemic_impact_report_processor (sirp_id, sirp_name) values (1, 'DT'), (2, 'FM');

-- Raiz de la estructura empresarial y su grafo raiz (id_padre 0)
insert into root (id_root, nombre_root, produccion) values (1, 'RMES', 1);
insert into grafos (id_grafo, nombre_grafo, id_padre, container_deleted, eliminado, marker_level, id_geo, id_root)
    values (1, 'RMES', 0, 0, 0, 0, 0, 1);

-- Usuario del servidor ("user", con el que se conectan los clientes) y usuario observador (el
-- perfil que se da a un usuario LDAP sin cuenta propia). Sin contrasena: se asigna desde el
-- cliente o el sitio de administracion.
insert into usuarios (id_usuario, usuario, nombre_usuario, id_perfil, id_root) values
    (1, 'user', 'Administrador RMES', 4, 1), (2, 'observador', 'Observador', 1, 1);
insert into usuarios_perfiles_nodos (id_usuario, id_perfil, id_grafo) values (1, 4, 1), (2, 1, 1);
