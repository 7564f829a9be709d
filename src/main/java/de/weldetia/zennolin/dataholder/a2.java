package de.weldetia.zennolin.dataholder;
